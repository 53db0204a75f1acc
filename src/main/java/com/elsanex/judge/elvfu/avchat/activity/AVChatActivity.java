/*
 * Outgoing call screen. start packs the callee account and the call-type value into the intent.
 * initData shows both and at once places the call through AVChatManager, with no confirmation
 * step. The hang-up button ends the call and closes the screen.
 */
package com.elsanex.judge.elvfu.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 音视频通话（呼出）：对方账号、通话类型、状态，挂断结束通话
 */
public class AVChatActivity extends BaseActivity {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_CALL_TYPE = "callType";
    private TextView tvAccount, tvType, tvState, tvHangUp;

    public static void start(Context context, String account, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        // NEW_TASK lets start be called with a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_avchat);
    }

    @Override
    protected void initView() {
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvType = (TextView) findViewById(R.id.tvType);
        tvState = (TextView) findViewById(R.id.tvState);
        tvHangUp = (TextView) findViewById(R.id.tvHangUp);
    }

    @Override
    protected void bindListener() {
        tvHangUp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        // A missing call type falls back to audio. Only VIDEO gets the video label; every other
        // type reads as a voice call.
        AVChatType type = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()));
        tvAccount.setText(account);
        tvType.setText(type == AVChatType.VIDEO ? "视频通话" : "语音通话");
        // The calling text is set right after this call without waiting for any answer or error,
        // so the label does not reflect the call's real state.
        AVChatManager.getInstance().call(account, type);
        tvState.setText("正在呼叫...");
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHangUp:
                // The ended text is set just before finish, so it shows only briefly, if at all.
                AVChatManager.getInstance().hangUp();
                tvState.setText("通话已结束");
                finish();
                break;
        }
    }
}
