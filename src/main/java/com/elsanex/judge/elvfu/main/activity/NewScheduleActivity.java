/*
 * Lets the user fill in a schedule entry with a name, a place, a date-time and content, and sends
 * it to the server as a form POST. The date text starts at the current time. Whatever the dialog
 * time picker returns replaces it, in the same "yyyy年MM月dd日 HH:mm" pattern, and that text is sent
 * unchanged as startTime. When the intent carries an orgName, the content field is prefilled with
 * an invitation message. On a reply whose code is "1" it posts a SchedulEvent on the default
 * EventBus and closes the screen.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.eventbus.SchedulEvent;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:*新建日程
 * 包名:com.elsanex.judge.elvfu.main.activity.NewScheduleActivity
 * The fields may be prefilled from intent extras "orgName" and "orgAddress"; the entry is posted
 * to the server.
 */
public class NewScheduleActivity extends BaseActivity {
    private TextView tv_date,tv_finish,tv_back;
    private EditText et_content,et_name,et_place;
    /**
     * Dialog picker built once in initTimePicker; each selection writes into tv_date, and onClick
     * checks it for null before showing it.
     */
    private TimePickerView pvData;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_new_schedule);
        initTimePicker();
    }

    @Override
    protected void initView() {
        tv_back=(TextView)findViewById(R.id.tv_back);
        tv_finish=(TextView)findViewById(R.id.tv_finish);
        tv_date=(TextView)findViewById(R.id.tv_date);
        et_name=(EditText)findViewById(R.id.et_name);
        et_place=(EditText)findViewById(R.id.et_place);
        et_content=(EditText)findViewById(R.id.et_content);
        // Starts at the current time in the same pattern getTime uses, so a date the user never
        // touches is still sent in the form the picker would produce.
        tv_date.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(System.currentTimeMillis()));
    }

    @Override
    protected void bindListener() {
        tv_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_date.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no orgName extra the name field ends up empty, and the invitation text below is
        // skipped.
        et_name.setText(getIntent().getStringExtra("orgName"));
        et_place.setText(getIntent().getStringExtra("orgAddress"));
        if (!et_name.getText().toString().equals("")){
            // The message joins the stored user name with orgName; the user can still edit it
            // before submitting.
            et_content.setText(GetUserInfo.getUserName(this)+"律师，您好！"+getIntent().getStringExtra("orgName")+"在押人员邀请您，到所会见，请您及时确认！");
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                okhttpData();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_date:
                if(pvData!=null){
                    pvData.show();
                }

                break;
        }
    }



    /**
     * Checks the name, then the place, then the content, and stops at the first empty one with a
     * toast and no request. Only the name is trimmed before its check, so a name of "  " is
     * rejected while a place of " " is not.
     */
    public void okhttpData(){
        // These logs run before validation, so the values are logged even when nothing is sent.
        Log.e("参数：","id"+ GetUserInfo.getLawyerId(this));
        Log.e("参数：","custName"+et_name.getText().toString().trim());
        Log.e("参数：","startTime"+tv_date.getText().toString());
        Log.e("参数：","address"+et_place.getText().toString());
        Log.e("参数：","scheContent"+et_content.getText().toString());
        if ("".equals(et_name.getText().toString().trim())) {
            Toast.makeText(this, "预约者姓名不能为空", Toast.LENGTH_SHORT).show();
        }else if ("".equals(et_place.getText().toString())) {
            Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
        }else if ("".equals(et_content.getText().toString())) {
            Toast.makeText(this, "备注不能为空", Toast.LENGTH_SHORT).show();
        }else {
            // custName is sent trimmed and the other fields as typed; startTime is the displayed
            // date text, not a numeric timestamp.
            OkHttpUtils.post()
                    .url("https://www.service.example/app/addSchedule.htmls")
                    .addParams("lawyerId", GetUserInfo.getLawyerId(this))
                    .addParams("custName", et_name.getText().toString().trim())
                    .addParams("startTime", tv_date.getText().toString())
                    .addParams("address", et_place.getText().toString())
                    .addParams("scheContent", et_content.getText().toString())
                    .build()
                    .execute(new UserCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("成了",response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString gives an empty string when "code" is absent, which
                                // falls into the failure branch below.
                                String code = jsonObject.optString("code");
                                // Only code "1" counts as success; any other code, or a reply that
                                // is not JSON, leaves the screen open and says so.
                                if ("1".equals(code)) {
                                    Toast.makeText(NewScheduleActivity.this, "添加日程成功", Toast.LENGTH_SHORT).show();
                                    //通知日程表刷新
                                    EventBus.getDefault().post(new SchedulEvent("schedul",""));
                                    //结束
                                    finish();
                                } else {
                                    Toast.makeText(NewScheduleActivity.this, "添加日程失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(NewScheduleActivity.this, "添加日程失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    //时间选择器
    private void initTimePicker() {
        // The picker offers year, month, day, hour and minute as a dialog; each pick overwrites
        // tv_date through getTime.
        pvData = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_date.setText(getTime(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .isDialog(true)
                .build();
    }
    /**
     * MM, dd and HH are zero-padded, so month 3, hour 9 and minute 7 come out as 03, 09 and 07.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        return format.format(date);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown;

        // Back while the picker is showing only closes the picker and consumes the key; otherwise
        // the default back handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK&&pvData.isShowing()){
            pvData.dismiss();//dismiss pop
            isDown=true;
        }
        else {
            isDown=super.onKeyDown(keyCode, event);
        }
        return isDown;
    }
}
