/*
 * Shows an About screen with five tappable rows. Three rows open other screens through
 * AnimationUtil. One opens a dialog that hands the displayed contact number to the phone dialer.
 * The last opens the Umeng share panel for a web link. onActivityResult forwards every result to
 * UMShareAPI, which reports share outcomes to umShareListener.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class AboutOurActivity extends BaseActivity {

    private RelativeLayout aboutLayout,helpLayout,connectLayout,adviceLayout,shareLayout;
    /**
     * A new dialog is built on each tap of the contact row, so this field always points at the
     * most recently shown one, which its own buttons dismiss.
     */
    private Dialog connectDialog;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_aboutour);
        initTitle(R.drawable.ic_jt_left_white,"关于我们");
    }

    @Override
    protected void initView() {
        aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
        helpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
        connectLayout = (RelativeLayout) findViewById(R.id.connectLayout);
        adviceLayout = (RelativeLayout) findViewById(R.id.adviceLayout);
        shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
    }

    @Override
    protected void bindListener() {
        // All five rows route through the single onClick below, which tells them apart by view id.
        aboutLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        adviceLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aboutLayout:
                AnimationUtil.startActivity(AboutOurActivity.this,new Intent(AboutOurActivity.this,AboutInnerActivity.class));
                break;
            case R.id.helpLayout:
                AnimationUtil.startActivity(AboutOurActivity.this,new Intent(AboutOurActivity.this,UserHelpActivity.class));
                break;
            case R.id.connectLayout:
                mDialog();
                break;
            case R.id.adviceLayout:
                AnimationUtil.startActivity(AboutOurActivity.this,new Intent(AboutOurActivity.this,GiveAdviceActivity.class));
                break;
            case R.id.shareLayout:
                // The shared item is a web link with a title, a logo thumbnail and a description.
                // The panel offers six targets, and the outcome arrives at umShareListener.
                UMWeb web = new UMWeb("http://www.legal-service.example");
                web.setTitle("律服通-法官版");//标题
                web.setThumb(new  UMImage(this, R.drawable.ic_logo));  //缩略图
                web.setDescription("小伙伴都在用的法律服务APP。下载律服通，即刻开启律师服务\n在线自主选择律师、多途径发起律师咨询、60秒快速智能匹配。融合查法条、学法课堂、法律援助、法律常识等多种普法宣传模块。");//描述
                new ShareAction(AboutOurActivity.this).setDisplayList(
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE).withMedia(web).setCallback(umShareListener).open();
                break;
        }
    }


    /**
     * Passes every activity result to the share SDK, which handles what the platform apps it
     * launched return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 自定义分享监听器
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(AboutOurActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AboutOurActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AboutOurActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates dialog_connect into a styled Dialog. The number is read from telphoneTv at the
     * moment OK is tapped, and both buttons dismiss the dialog.
     */
    private void mDialog(){
        connectDialog = new Dialog(AboutOurActivity.this, R.style.AlertDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_connect,null);
        final TextView telPhoneTv = (TextView) v.findViewById(R.id.telphoneTv);
        v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDial(AboutOurActivity.this,telPhoneTv.getText().toString());
                connectDialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDialog.dismiss();
            }
        });
        connectDialog.setContentView(v);
        connectDialog.show();

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; for
     * example, "400123" becomes the URI tel:400123.
     */
    public void openDial(Context context, String number) {
        Uri uri = Uri.parse("tel:" +number);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }
}
