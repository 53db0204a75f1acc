/*
 * Lets the signed-in user send a free-text suggestion to the server. Taps on the finish view reach
 * onClick, which rejects empty or emoji-containing text with a toast and otherwise calls
 * updateAdvice. updateAdvice shows a loading dialog, posts the text with the locally stored mobile
 * number, and closes the screen once the reply carries code "1". The views are looked up in
 * initView, so bindListener relies on initView having run first.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.utils.EmojiFilter;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给予建议
 */
public class GiveAdviceActivity extends BaseActivity {


    private EditText et_content;
    private TextView tv_finish;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_give_advice);
        initTitle(R.drawable.ic_jt_left_white, "给予建议");
    }

    @Override
    protected void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
    }

    @Override
    protected void bindListener() {
        tv_finish.setOnClickListener(this);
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
            case R.id.tv_finish:
                // Only the exact empty string is rejected here, so text made only of spaces passes
                // this check and goes on to the emoji test.
                if("".equals(et_content.getText().toString())){
                    showToast("意见建议不能为空");
                }else if (EmojiFilter.isEmojiCharacter(et_content.getText().toString())) {
                    showToast("输入内容不能包含表情");
                }else {
                    updateAdvice();
                }
                break;
        }
    }

    /**
     * 提交意见、建议到服务器
     */
    public void updateAdvice(){
        LoadDialog.show(this, getResources().getString(R.string.message_net_commit));
        // The mobile value is read from GetUserInfo under the key "mobile" with "" as the default
        // and cast to String, so the request is sent even if nothing was stored.
        OkHttpUtils.post()
                .url("https://www.lawapp.example/app/addAdvice.htmls")
                .addParams("mobile", (String) GetUserInfo.getData(this,"mobile",""))
                .addParams("advice", et_content.getText().toString())
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is dismissed before parsing, so it goes away whatever
                        // the reply contains.
                        LoadDialog.dismiss(GiveAdviceActivity.this);
                        try {
                            // A reply that is not JSON lands in the catch and shows the same
                            // failure toast as any code other than "1". In both cases the screen
                            // stays open with the text kept for another try.
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("code");
                            if("1".equals(status)){
                                showToast("提交成功");
                                finish();
                            }else {
                                Toast.makeText(GiveAdviceActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GiveAdviceActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
