/*
 * Account profile screen for an IM account. It shows the account at once, then asks the SDK for
 * fresh user info, and when that returns it fills in the nickname and the avatar.
 */
package com.elsanex.judge.elvfu.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elsanex.elvfu.uikit.cache.NimUserInfoCache;
import com.elsanex.elvfu.uikit.common.ui.imageview.HeadImageView;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 云信账号资料：头像、账号、昵称
 */
public class UserProfileSettingActivity extends BaseActivity {
    private String account;
    private HeadImageView userHead;
    private TextView tvAccount, tvNick;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileSettingActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_profile_setting);
        initTitle(R.drawable.ic_jt_left_white, "账号资料");
    }

    @Override
    protected void initView() {
        userHead = (HeadImageView) findViewById(R.id.user_head);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvNick = (TextView) findViewById(R.id.tvNick);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        // The "account" key must match the one start writes.
        account = getIntent().getStringExtra("account");
        tvAccount.setText("账号:" + account);
        // The avatar is requested only inside this callback, after the fetch returns, because
        // HeadImageView reads only the SDK's local copy.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo info, Throwable exception) {
                // A null info leaves only the account line. A user without a nickname gets an
                // empty value after the label rather than "null".
                if (info != null) {
                    tvNick.setText("昵称:" + (info.getName() == null ? "" : info.getName()));
                    userHead.loadBuddyAvatar(account);
                }
            }
        });
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }
}
