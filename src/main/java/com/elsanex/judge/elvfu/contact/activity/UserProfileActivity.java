/*
 * Lawyer profile screen. The mode extra decides which action buttons show. initData posts the
 * account as the mobile number and parses the reply into LayerInfoBean. showLawyer fills the views
 * and then makes a second request to turn the lawyer's field ids into names. The loaded bean is
 * kept in a field the click handler depends on, so both buttons do nothing until the first request
 * succeeds. The meeting button opens the booking screen with the lawyer's details; the video
 * button starts an outgoing video call to the account.
 */
package com.elsanex.judge.elvfu.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.bean.LayerInfoBean;
import com.elsanex.judge.elvfu.useractivity.CreateMeetsActivity;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 律师主页。模式 "YYHJ" 可预约会见，"SPZX" 可视频咨询，"LSK"（律师库）两者都可，无模式只看资料
 */
public class UserProfileActivity extends BaseActivity {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_MODE = "mode";
    private TextView tvName, tvComputer, tvLocation, tvYear, tvFields, tvMeet, tvVideo;
    private ImageView ivHead;
    private String account;
    /**
     * Null until the profile request returns code "1"; onClick checks it before using any detail.
     */
    private LayerInfoBean lawyer;

    public static void start(Context context, String account) {
        start(context, account, null);
    }

    public static void start(Context context, String account, String mode) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_MODE, mode);
        context.startActivity(intent);
    }

    /** 律师 id 在资料返回里也有，以返回的为准 */
    public static void start(Context context, String account, String mode, String lawyerId) {
        // Builds the same intent as the mode overload. The booking screen later gets the id from
        // the loaded bean instead.
        start(context, account, mode);
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_profile);
        // The title bar lookups work here only because the layout containing it was set on the
        // line above.
        initTitle(R.drawable.ic_jt_left_white, "律师主页");
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvComputer = (TextView) findViewById(R.id.tvComputer);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvFields = (TextView) findViewById(R.id.tvFields);
        tvMeet = (TextView) findViewById(R.id.tvMeet);
        tvVideo = (TextView) findViewById(R.id.tvVideo);
        ivHead = (ImageView) findViewById(R.id.ivHead);
    }

    @Override
    protected void bindListener() {
        tvMeet.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        String mode = getIntent().getStringExtra(KEY_MODE);
        // Mode "LSK" shows both buttons, "YYHJ" only the meeting button and "SPZX" only video. A
        // null or unknown mode hides both, leaving a read-only profile.
        tvMeet.setVisibility("YYHJ".equals(mode) || "LSK".equals(mode) ? View.VISIBLE : View.GONE);
        tvVideo.setVisibility("SPZX".equals(mode) || "LSK".equals(mode) ? View.VISIBLE : View.GONE);
        // The account is sent as the "mobile" parameter that the server looks the lawyer up by.
        OkHttpUtils.post().url("https://www.lawapp.example/weblawyer/loadLoginLawyerCode.htmls")
                .addParams("mobile", account)
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                LayerInfoBean bean = new Gson().fromJson(response, LayerInfoBean.class);
                // Only code "1" counts as success. Any other code leaves lawyer null, so the
                // buttons stay inert and a failure toast appears.
                if ("1".equals(bean.getCode())) {
                    lawyer = bean;
                    showLawyer();
                } else {
                    showToast("律师信息加载失败");
                }
            }
        });
    }

    private void showLawyer() {
        tvName.setText(lawyer.getRealName() + "律师");
        tvComputer.setText(lawyer.getPractiseOrg());
        tvLocation.setText(address());
        // The work age is wrapped in the practising-years text; for example, 5 becomes "执业5年".
        tvYear.setText("执业" + lawyer.getWorkAge() + "年");
        GlideImgManager.loadRoundCornerImage(this, lawyer.getHeadUrl(), ivHead);
        // 领域 id 换成名称
        OkHttpUtils.post().url("https://www.lawapp.example/lawyer/getSonField.htmls").build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                StringBuilder names = new StringBuilder();
                try {
                    // Expects a "fields" array whose entries each hold a "sonfields" array of
                    // objects with "fid" and "field". Only this child level is matched against the
                    // lawyer.
                    JSONArray fields = new JSONObject(response).getJSONArray("fields");
                    for (int i = 0; i < fields.length(); i++) {
                        JSONArray sons = fields.getJSONObject(i).getJSONArray("sonfields");
                        for (int j = 0; j < sons.length(); j++) {
                            // Each child whose fid is found in the lawyer's fields adds its name.
                            // Names are joined with "、"; for example, two matches named A and B
                            // give "A、B".
                            if (lawyer.getFields().contains(sons.getJSONObject(j).getString("fid"))) {
                                names.append(names.length() > 0 ? "、" : "").append(sons.getJSONObject(j).getString("field"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply keeps the names gathered before the error, so the label
                    // may show a partial list.
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the label always appears, possibly with
                // nothing after the colon.
                tvFields.setText("擅长领域:" + names);
            }
        });
    }

    private String address() {
        // Province, city and district names are joined with no separator. The same string is shown
        // on screen and sent to the booking screen.
        return lawyer.getProvinceDic() + lawyer.getCityDic() + lawyer.getDistrictDic();
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        // Both buttons are ignored until the profile has loaded.
        if (lawyer == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvMeet:
                // The booking screen gets the lawyer's details as extras under these key names; it
                // must read the same names.
                Intent intent = new Intent(this, CreateMeetsActivity.class);
                intent.putExtra("userAge", lawyer.getAge());
                intent.putExtra("code", lawyer.getCertificateNo());
                intent.putExtra("stuts", lawyer.getStuts());
                intent.putExtra("lawyerName", lawyer.getRealName());
                intent.putExtra("address", address());
                intent.putExtra("workAge", lawyer.getWorkAge());
                intent.putExtra("practiseOrg", lawyer.getPractiseOrg());
                intent.putExtra("headUrl", lawyer.getHeadUrl());
                intent.putExtra("lawyerId", lawyer.getLawyerId());
                AnimationUtil.startActivity(this, intent);
                break;
            case R.id.tvVideo:
                // Calls the account taken from the intent, using the SDK's video type value.
                AVChatActivity.start(this, account, AVChatType.VIDEO.getValue(), 1);
                break;
        }
    }
}
