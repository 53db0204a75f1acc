/*
 * Appointment form for one lawyer. It shows the lawyer's details from intent extras, lets the user
 * pick a meeting window of 3, 5 or 7 days, checks the case description, asks for confirmation in a
 * dialog, and then posts the appointment. timeStr is shared by the click handler, the confirm
 * dialog and the submit, and an empty timeStr means no window has been picked yet. The phone sent
 * to the server is the text shown in tvUserPhone, which is filled from the stored "mobile" value.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.utils.EmojiFilter;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.elsanex.judge.elvfu.view.LoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Decsription (预约会见)
 * Appointment request form for one lawyer. All lawyer details come from intent extras; the contact
 * phone is the signed-in user's stored mobile.
 */
public class CreateMeetsActivity extends BaseActivity {
    private ImageView layerImg,statusIv;
    private TextView tvName,lawyerYearTv,tvLocation,tvComputer,tvAge,tvCode,tvUserPhone;
    private TextView threeTv,fiveTv,sevenTv,commitTv;
    private EditText descEt;
    private Dialog dialog;
    /**
     * Stays "" until one of the three window buttons is tapped, and commit checks this before
     * anything else.
     */
    private String timeStr = "";

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_create_meets);
        initTitle(R.drawable.ic_jt_left_white, "预约会见");
    }

    @Override
    protected void initView() {
        layerImg = (ImageView) findViewById(R.id.layerImg);
        statusIv = (ImageView) findViewById(R.id.statusIv);
        tvName = (TextView) findViewById(R.id.tvName);
        lawyerYearTv = (TextView) findViewById(R.id.lawyerYearTv);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvComputer = (TextView) findViewById(R.id.tvComputer);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        descEt = (EditText) findViewById(R.id.descEt);
        threeTv = (TextView) findViewById(R.id.threeTv);
        fiveTv = (TextView) findViewById(R.id.fiveTv);
        sevenTv = (TextView) findViewById(R.id.sevenTv);
        commitTv = (TextView) findViewById(R.id.commitTv);
    }

    @Override
    protected void bindListener() {
        threeTv.setOnClickListener(this);
        fiveTv.setOnClickListener(this);
        sevenTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showLayerDetailInfo();
    }

    private void showLayerDetailInfo() {
        // A missing extra is concatenated as "null", so the label reads "年龄:null岁".
        tvAge.setText("年龄:" + getIntent().getStringExtra("userAge") + "岁");
        tvCode.setText("执业证号:" + getIntent().getStringExtra("code"));
        // Concatenating with "" turns the stored value into text whatever type getData returns.
        tvUserPhone.setText("" + GetUserInfo.getData(this, "mobile", ""));
        // Only "1" shows the online icon. Any other value, including a missing extra, shows the
        // offline one.
        if ("1".equals(getIntent().getStringExtra("stuts"))) {
            statusIv.setImageResource(R.drawable.ic_user_online);
        } else {
            statusIv.setImageResource(R.drawable.ic_user_unonline);
        }
        tvName.setText(getIntent().getStringExtra("lawyerName") + "律师");
        tvLocation.setText(getIntent().getStringExtra("address"));
        lawyerYearTv.setText(getIntent().getStringExtra("workAge") + "年");
        tvComputer.setText(getIntent().getStringExtra("practiseOrg"));
        GlideImgManager.loadRoundCornerImage(this, getIntent().getStringExtra("headUrl"),layerImg);

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        // The three window buttons act as a single choice. Each tap sets timeStr and gives only
        // the chosen button the filled background and white text, while the other two get the
        // outline and home_color.
        switch (v.getId()) {
            case R.id.threeTv:
                timeStr = "3";
                threeTv.setBackgroundResource(R.drawable.shape_bg_blue_5);
                fiveTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                sevenTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                threeTv.setTextColor(getResources().getColor(R.color.white));
                fiveTv.setTextColor(getResources().getColor(R.color.home_color));
                sevenTv.setTextColor(getResources().getColor(R.color.home_color));
                break;
            case R.id.fiveTv:
                timeStr = "5";
                threeTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                fiveTv.setBackgroundResource(R.drawable.shape_bg_blue_5);
                sevenTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                threeTv.setTextColor(getResources().getColor(R.color.home_color));
                fiveTv.setTextColor(getResources().getColor(R.color.white));
                sevenTv.setTextColor(getResources().getColor(R.color.home_color));
                break;
            case R.id.sevenTv:
                timeStr = "7";
                threeTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                fiveTv.setBackgroundResource(R.drawable.shape_no_bg_blue);
                sevenTv.setBackgroundResource(R.drawable.shape_bg_blue_5);
                threeTv.setTextColor(getResources().getColor(R.color.home_color));
                fiveTv.setTextColor(getResources().getColor(R.color.home_color));
                sevenTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.commitTv:
                // Checks run in order: window, then non-blank description, then the emoji test.
                // The first failure shows its toast and stops. For example, picking "5" with a
                // blank description shows "案件描述不能为空" and opens no dialog.
                if ("".equals(timeStr)) {
                    showToast("请选择会见时间");
                } else if ("".equals(descEt.getText().toString().trim())) {
                    showToast("案件描述不能为空");
                } else if (EmojiFilter.isEmojiCharacter(descEt.getText().toString().trim())) {
                    showToast("案件描述不能包含表情");
                } else {
                    showCommitDialog();
                }

                break;
        }
    }

    private void showCommitDialog() {
        // A new dialog is built for every confirm request and replaces the one held in the field.
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.dialog_commit_meets, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tvContent);
        // tvName already ends with "律师", so the question reads with the lawyer's title.
        tv_content.setText("确定邀请" + tvName.getText() + "进行预约会见吗?");
        TextView phoneTv = (TextView) view.findViewById(R.id.phoneTv);
        phoneTv.setText("联系手机:" + tvUserPhone.getText());
        TextView timeTv = (TextView) view.findViewById(R.id.timeTv);
        timeTv.setText("会见时间:" + timeStr + "日内");
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog并提交数据到服务器
                dialog.dismiss();
                String descContent = descEt.getText().toString().trim();
                // The phone comes from the displayed text, the window from timeStr, and the lawyer
                // id from the "lawyerId" extra.
                commitData(tvUserPhone.getText().toString(), timeStr,getIntent().getStringExtra("lawyerId"),descContent);

            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消dialog
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        // Tapping outside closes the dialog without submitting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void commitData(String phone,String time,String lawyerId,String content) {
        // The loading dialog is shown before the request and closed as soon as a response arrives.
        LoadDialog.show(this, getResources().getString(R.string.message_net_commit));
        OkHttpUtils.post().url("https://www.lawapp.example/newCustApp/addAppointApp.htmls")
                .addParams("appoMobile",phone)
                .addParams("appoTime",time)
                .addParams("lawyerId",lawyerId)
                .addParams("caseContent",content)
                .addParams("custId",(String) GetUserInfo.getData(CreateMeetsActivity.this,"id",""))
                .build().execute(new UserCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("meets",response);
                LoadDialog.dismiss(CreateMeetsActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" counts as success: it shows a toast and closes the page. Any
                    // other code, or a body that cannot be parsed as JSON, shows the failure toast
                    // and leaves the form open.
                    if ("1".equals(jsonObject.optString("code"))) {
                        showToast(getResources().getString(R.string.message_add_success));
                        finish();
                    } else {
                        dialog.dismiss();
                        showToast(getResources().getString(R.string.message_add_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.message_add_failed));
                }

            }
        });
    }


}
