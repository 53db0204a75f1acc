/*
 * Edits the lawyer's introduction text. initData fills the editor from the locally stored
 * "content" value, or shows a hint when none is stored. Tapping finish posts the text with the
 * user's phone number, and tapping back just closes the screen. Only on a reply with code "1" is
 * the text saved locally under "content" and broadcast as a LayerInfoEvent before the screen
 * closes, so listeners elsewhere receive the new text.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.eventbus.LayerInfoEvent;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 律师简介
 */
public class LawyerIntroduceActivity extends BaseActivity {


    private LinearLayout ll_back;
    private EditText et_content;
    private TextView tv_finish;


    @Override
    protected void bindView() {
        setContentView(R.layout.activity_lawyer_introduce);
    }

    @Override
    protected void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void bindListener() {
        // Both views share this activity's onClick, which tells them apart by view id.
        ll_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The stored value defaults to "", so a missing entry and a saved empty text both lead to
        // the hint instead of prefilled text.
        if("".equals(GetUserInfo.getData(this,"content",""))){
            et_content.setHint("输入内容");
        }else {
            et_content.setText((String) GetUserInfo.getData(this,"content",""));
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_finish:
                okHttpIntroduce();
                break;
        }
    }

    /**
     * 提交律师简介
     */
    public void okHttpIntroduce(){
        OkHttpUtils.post()
                .url("https://www.lawapp.example/weblawyer/backLawyerPassword.htmls")
                .addParams("mobile", GetUserInfo.getPhoneNum(LawyerIntroduceActivity.this))
                .addParams("content", et_content.getText().toString())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Only code "1" counts as saved.
                        String code = "";
                        try {
                            // A reply that is not JSON leaves code as "", which falls through to
                            // the failure toast below.
                            code = new JSONObject(response).optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!"1".equals(code)) {
                            Toast.makeText(LawyerIntroduceActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(LawyerIntroduceActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        // Local storage and the event are updated only after the server reports
                        // success, so a failed submit leaves the previously saved text for the
                        // next time this screen opens.
                        GetUserInfo.putData(LawyerIntroduceActivity.this,"content",et_content.getText().toString());
                        EventBus.getDefault().post(new LayerInfoEvent("content",et_content.getText().toString()));
                        finish();
                    }
                });
    }

}
