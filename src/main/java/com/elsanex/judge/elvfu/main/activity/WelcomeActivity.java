/*
 * Launch screen that doubles as the login form. On start, initData skips the form when a stored
 * user id and token exist and no re-login was requested through setIsFist. Otherwise the user
 * enters mobile and password, and login posts them. A successful response is saved to GetUserInfo
 * and Preferences before toMain logs in to the NIM client and opens MainActivity. The static
 * isFist flag is shared by all instances and is reset to false after each successful login.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.config.preference.Preferences;
import com.elsanex.judge.elvfu.manager.Constants;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.LoadDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 启动页兼登录：已登录且不是重新登录时直接进入主页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Static, so a value set through setIsFist from another screen holds until this activity next
     * starts in the same process; true forces the login form even with a stored session.
     */
    private static boolean isFist = false;
    /** 登录返回里存入 GetUserInfo 的用户资料 */
    private static final String[] USER_KEYS = {"id", "mobile", "realName", "headUrl", "lawyerId", "isAuth"};
    private EditText et_mobile;
    private EditText et_password;
    private Button btn_login;

    /** true：下次打开时要求重新登录（修改密码后） */
    public static void setIsFist(boolean isFist) {
        WelcomeActivity.isFist = isFist;
    }

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void bindListener() {
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String id = (String) GetUserInfo.getData(this, "id", "");
        // All three conditions must hold: isFist false, a non-empty stored id and a non-empty
        // token. Only then is the form bypassed, and the stored phone number and token are reused.
        if (!isFist && !"".equals(id) && !"".equals(Preferences.getUserToken())) {
            toMain(GetUserInfo.getPhoneNum(this), Preferences.getUserToken());
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the mobile is trimmed; the password is sent exactly as typed, so leading or
                // trailing spaces count.
                String mobile = et_mobile.getText().toString().trim();
                String password = et_password.getText().toString();
                if ("".equals(mobile)) {
                    showToast("请输入手机号");
                } else if ("".equals(password)) {
                    showToast("请输入密码");
                } else {
                    login(mobile, password);
                }
                break;
        }
    }

    private void login(String mobile, String password) {
        // The dialog is dismissed in both onResponse and onError, so it closes whichever way the
        // request ends.
        LoadDialog.show(this, "正在登录...");
        OkHttpUtils.post()
                .url(Constants.baseUrl + "legalPerson/login.htmls")
                .addParams("mobile", mobile)
                .addParams("password", password)
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                LoadDialog.dismiss(WelcomeActivity.this);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code "1" counts as success. Each key in USER_KEYS is stored as a
                    // string, and optString yields an empty string for an absent key. The token is
                    // saved before leaving.
                    if ("1".equals(obj.optString("code"))) {
                        for (String key : USER_KEYS) {
                            GetUserInfo.putData(WelcomeActivity.this, key, obj.optString(key));
                        }
                        Preferences.saveUserToken(obj.optString("token"));
                        // Cleared so a later start of this activity in the same process can
                        // auto-login again.
                        isFist = false;
                        toMain(obj.optString("mobile"), obj.optString("token"));
                    } else {
                        // Any other code shows the server's message, or the fallback text when the
                        // response has no message field.
                        showToast(obj.optString("message", "登录失败"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported as a login failure instead of
                    // crashing.
                    showToast("登录失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LoadDialog.dismiss(WelcomeActivity.this);
                showToast("网络连接失败");
            }
        });
    }

    /** 以手机号登录云信，进入主页 */
    private void toMain(String account, String token) {
        DemoCache.setAccount(account);
        // The mobile number serves as the NIM account and the server token as its login token. No
        // result callback is attached, and the screen finishes so Back does not return to it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
