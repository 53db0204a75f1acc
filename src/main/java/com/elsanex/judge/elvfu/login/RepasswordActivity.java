/*
 * Lets a logged-in user change their password after confirming an SMS verification code. Tapping
 * btn_reg asks the server to send a code to the stored mobile number, keeps the returned sendCode
 * and sendTime, and starts a 60-second countdown on that button. Tapping tv_setting checks the
 * inputs locally and posts the typed code together with the stored values for checking. Only when
 * the check succeeds does it post the new password. A successful change clears the token, stored
 * user info, cache and IM login, then restarts the app at WelcomeActivity in a fresh task, so the
 * code request must come before the check.
 */
package com.elsanex.judge.elvfu.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.elsanex.elvfu.uikit.common.util.string.StringUtil;
import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.config.preference.Preferences;
import com.elsanex.judge.elvfu.main.activity.WelcomeActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.VerificationUtil;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  修改密码 页面
 */
public class RepasswordActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_back;

    private EditText et_newPwd;
    private EditText et_reNewPwd;
    private EditText et_code;

    private TextView tv_setting;
    private Button btn_reg;

    /**
     * Filled from a successful code-request response and sent back unchanged by toVertifyCode;
     * each new request overwrites them, so the check always uses the values from the latest
     * accepted request.
     */
    private String sendCode = "";
    private String sendTime = "";

    /**
     * Drives the resend-button countdown; it is created in bindView and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void bindView() {
        setContentView(R.layout.repwd_activity);

        // 60000 ms in total with a 1000 ms interval gives roughly sixty one-second updates of the
        // button label.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        et_newPwd = (EditText) findViewById(R.id.et_newPwd);
        et_reNewPwd = (EditText) findViewById(R.id.et_reNewPwd);
        et_code = (EditText) findViewById(R.id.et_code);

        tv_setting = (TextView) findViewById(R.id.tv_setting);
        btn_reg = (Button) findViewById(R.id.btn_reg);
    }

    @Override
    protected void bindListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepasswordActivity.this.finish();
            }
        });
        tv_setting.setOnClickListener(this);
        btn_reg.setOnClickListener(this);

        // 判断密码format
        et_newPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    if (!VerificationUtil.isValidPwd(et_newPwd.getText().toString().trim())){
                        showToast("请设置一个8-18位字母和数字的组合");
                        return;
                    }
                }
            }
        });
        // 判断两次密码是否一致
        et_reNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    // Both sides are trimmed, so "abc12345 " and "abc12345" count as matching.
                    if (!et_newPwd.getText().toString().trim().equals(et_reNewPwd.getText().toString().trim())){
                        showToast("两次密码输入不一致");
                        return;
                    }
                }
            }
        });

    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        // tv_setting starts the verify-then-change flow, while btn_reg only requests a new code.
        switch (v.getId()){
            case R.id.tv_setting:
                // The checks run in order (format, match, non-empty code), and the first failure
                // toasts and returns, so no request leaves the device until all three pass.
                if (!VerificationUtil.isValidPwd(et_newPwd.getText().toString().trim())){
                    showToast("请设置一个8-18位字母和数字的组合");
                    return;
                }
                if (!et_newPwd.getText().toString().trim().equals(et_reNewPwd.getText().toString().trim())){
                    showToast("两次密码输入不一致");
                    return;
                }
                if (StringUtil.isEmpty(et_code.getText().toString().trim())){
                    showToast("验证码不能为空");
                    return;
                }
                toVertifyCode();
                break;
            case R.id.btn_reg:
                // The code goes to the mobile number saved with the user's info; there is no field
                // on this screen for entering a number.
                getVertifyCode((String)GetUserInfo.getData(this, "mobile", ""));
                break;
        }
    }

    // 修改密码
    public void volleyHttpRetrievePasswordActivity() {
        // Called only from the success branch of toVertifyCode; it posts the stored user id and
        // the trimmed new password.
        OkHttpUtils
                .post()
                .url("https://www.legal-service.example/legalPerson/amendLegalPerson.htmls")
                .addParams("id", (String)GetUserInfo.getData(this, "id", ""))
                .addParams("password", et_newPwd.getText().toString().trim())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("修改密码", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only code "1" counts as success and every other value shows the
                            // failure toast; a response that is not valid JSON is only printed.
                            if (obj.optString("code").equals("1")){
                                showToast("修改密码成功");
                                //退出登录
                                removeLoginState();
                                GetUserInfo.reset(RepasswordActivity.this);
                                DemoCache.clear();
                                NIMClient.getService(AuthService.class).logout();
                                WelcomeActivity.setIsFist(true);
                                // NEW_TASK together with CLEAR_TASK discards the whole back stack,
                                // so Back cannot return to screens of the old session; finish()
                                // closes this screen as well.
                                Intent intentEn = new Intent(RepasswordActivity.this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentEn);
                                finish();
                            }else {
                                showToast("修改密码失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //重发验证码的倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_reg.setText("重新验证");
            btn_reg.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_reg.setClickable(false);
            // Integer division truncates, so 59500 ms left shows 59 seconds.
            btn_reg.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    // 发送验证码
    private void getVertifyCode(String mobile) {
        OkHttpUtils
                .post()
                .url("https://www.legal-service.example/weblawyer/reCaptcha.htmls")
                .addParams("mobile", mobile)
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("get code", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optString("code").equals("1")){
                                sendCode = obj.optString("sendCodePC");
                                sendTime = obj.optString("sendTime");
                                time.start();
                            }else if (obj.optString("code").equals("0")){
                                showToast("请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 验证验证码
    private void toVertifyCode() {
        OkHttpUtils
                .post()
                .url("https://www.legal-service.example/weblawyer/checkReCaptcha.htmls")
                .addParams("mobile", (String)GetUserInfo.getData(this, "mobile", ""))
                .addParams("sendCode", sendCode)
                .addParams("sendTime", sendTime)
                .addParams("reCaptcha", et_code.getText().toString().trim())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("to code", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optString("code").equals("1")){
                                // 验证之后
                                volleyHttpRetrievePasswordActivity();
                            }else if (obj.optString("code").equals("0")){
                                showToast("请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    // 退出登录，清空token
    private void removeLoginState() {
        Preferences.saveUserToken("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
    }
}
