package com.elsanex.judge.elvfu.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.eventbus.UserOrderBean;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会见详情
 */
public class MeetingActivity extends BaseActivity {

    private TextView tvDate, tvLocation, tvTime, tvAccept, tvIgnore, tv_tran;
    private TextView tvTel;
    private ImageView metImg;
    private LinearLayout bottomLayout;
    private RelativeLayout callLayout;
    private String location = "", createTime = "", mettTime = "", tel = "", status = "";
    private int position = 0;
    private String appoId = "";
    private PopupWindow popupWindow;
    private Dialog commitDialog;
    private LinearLayout layoutCommit;
    private LinearLayout ll_poptime, ll_popdistance, ll_outplace, ll_poppay, ll_popqita, ll_quxiao;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_meeting);
        initTitle(R.drawable.ic_arrow_left, "律师约见详情");
    }

    @Override
    protected void initView() {
        location = getIntent().getStringExtra("location");
        createTime = getIntent().getStringExtra("createTime");
        mettTime = getIntent().getStringExtra("mettTime");
        tel = getIntent().getStringExtra("tel");
        status = getIntent().getStringExtra("status");
        position = getIntent().getIntExtra("position", 0);
        appoId = getIntent().getStringExtra("appoId");
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        layoutCommit = (LinearLayout) findViewById(R.id.layoutCommit);
        layoutCommit.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.dateTv);
        tvLocation = (TextView) findViewById(R.id.locationTv);
        tvTime = (TextView) findViewById(R.id.timeTv);
        tvTel = (TextView) findViewById(R.id.tvTel);
        callLayout = (RelativeLayout) findViewById(R.id.callLayout);
        callLayout.setOnClickListener(this);
        metImg = (ImageView) findViewById(R.id.metImg);
        tvIgnore = (TextView) findViewById(R.id.tvIgnore);
        tvAccept = (TextView) findViewById(R.id.tvAccept);
        tvAccept.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
        // The popup is built here so that the click branches in onClick can call popupWindow
        // without a null check.
        showPopWindow();

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        tvLocation.setText(location);
        tvDate.setText(createTime);
        tvTime.setText(mettTime + "日内");
        tvTel.setText(tel);
        // A status of "1" hides the accept and ignore buttons and shows the completion button; any
        // other status, including a missing one, shows accept and ignore instead.
        if ("1".equals(status)) {
            bottomLayout.setVisibility(View.INVISIBLE);
            layoutCommit.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            layoutCommit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callLayout:
                openDial(this, tvTel.getText().toString().trim());
                // Dials the number currently shown in tvTel, trimmed, rather than the raw "tel"
                // extra.
                break;
            case R.id.layoutCommit:
                mDialog();
                break;
            case R.id.tvIgnore:
                // Status "2" is treated as already ignored, so the refusal popup is not opened
                // again.
                if ("2".equals(status)) {
                    Toast.makeText(this, "已是忽略状态", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tvAccept:
                // Status "3" is treated as already accepted; otherwise the appointment is sent to
                // the server as state "1".
                if ("3".equals(status)) {
                    Toast.makeText(this, "已是接受状态", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    setStatusData("1", appoId, tel);
                }
                break;
            // Each refusal reason sends state "2" with a fixed reason text and then closes the
            // popup.
            case R.id.ll_poptime:
                setStatusData("2", appoId, "时间冲突", tel);
                popupWindow.dismiss();
                break;
            case R.id.ll_popdistance:
                setStatusData("2", appoId, "距离太远", tel);
                popupWindow.dismiss();
                break;
            case R.id.ll_outplace:
                setStatusData("2", appoId, "外地办案", tel);
                popupWindow.dismiss();
                break;
            case R.id.ll_poppay:
                setStatusData("2", appoId, "费用问题", tel);
                popupWindow.dismiss();
                break;
            case R.id.ll_popqita:
                setStatusData("2", appoId, "其它原因", tel);
                popupWindow.dismiss();
                break;
            case R.id.ll_quxiao:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 调用系统打电话
     *
     * @param context
     * @param number
     */
    public void openDial(Context context, String number) {
        Uri uri = Uri.parse("tel:" + number);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(it);
    }

    /**
     * Sends a refusal with a reason. On code "1" it posts UserOrderBean("2", position) so the list
     * can update the row at that position, then closes this screen.
     */
    public void setStatusData(String appostate, String appid, String apporeason, String mobile) {

        OkHttpUtils.post().
                url("https://www.lawservice.example/aioAppoint/amendAppoints.htmls").
                addParams("appoMobile", mobile).
                addParams("appoId", appid).
                addParams("refuseReason", apporeason).
                addParams("appostate", appostate).
                addParams("lawyerId", GetUserInfo.getLawyerId(this)).
                build().
                execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // optString returns an empty string when "code" is missing, so a reply
                            // without a code counts as a failure.
                            if ("1".equals(object.optString("code"))) {
                                Toast.makeText(MeetingActivity.this, "忽略成功", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new UserOrderBean("2", position));
                                finish();
                            } else {
                                Toast.makeText(MeetingActivity.this, "忽略失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MeetingActivity.this, "忽略失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a state change with no reason. On code "1" it posts UserOrderBean("1", position). The
     * success and failure messages always speak of acceptance, whatever appostate is passed.
     */
    public void setStatusData(String appostate, String appid, String mobile) {

        OkHttpUtils.post().
                url("https://www.lawservice.example/aioAppoint/amendAppoints.htmls").
                addParams("appoMobile", mobile).
                addParams("appoId", appid).
                addParams("appostate", appostate).
                addParams("lawyerId", GetUserInfo.getLawyerId(this)).
                build().
                execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.optString("code"))) {
                                Toast.makeText(MeetingActivity.this, "接受成功", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new UserOrderBean("1", position));
                                finish();
                            } else {
                                Toast.makeText(MeetingActivity.this, "接受失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MeetingActivity.this, "接受失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Marks the appointment finished. On code "1" it posts UserOrderBean("3", position), then
     * closes the screen.
     */
    public void commitStatusData(String appostate, String appid, String mobile) {
        OkHttpUtils.post().
                url("https://www.lawservice.example/aioAppoint/amendAppoints.htmls").
                addParams("appoMobile", mobile).
                addParams("appoId", appid).
                addParams("appostate", appostate).
                addParams("lawyerId", GetUserInfo.getLawyerId(this)).
                build().
                execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("1".equals(object.optString("code"))) {
                                Toast.makeText(MeetingActivity.this, "已完成", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new UserOrderBean("3", position));
                                finish();
                            } else {
                                Toast.makeText(MeetingActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MeetingActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The popup fills the whole screen and takes focus. A background drawable is set so that
     * touches outside it can close it.
     */
    public void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_refuse, null);
        tv_tran = (TextView) view.findViewById(R.id.tv_tran);
        ll_poptime = (LinearLayout) view.findViewById(R.id.ll_poptime);//时间冲突
        ll_popdistance = (LinearLayout) view.findViewById(R.id.ll_popdistance);//距离太远
        ll_outplace = (LinearLayout) view.findViewById(R.id.ll_outplace);//外地办案
        ll_poppay = (LinearLayout) view.findViewById(R.id.ll_poppay);//费用问题
        ll_popqita = (LinearLayout) view.findViewById(R.id.ll_popqita);//其它
        ll_quxiao = (LinearLayout) view.findViewById(R.id.ll_quxiao);//取消
        tv_tran.setOnClickListener(this);
        ll_poptime.setOnClickListener(this);
        ll_popdistance.setOnClickListener(this);
        ll_outplace.setOnClickListener(this);
        ll_poppay.setOnClickListener(this);
        ll_popqita.setOnClickListener(this);
        ll_quxiao.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void mDialog() {
        commitDialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_commit_login, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply closes the screen on success, or tells of the failure.
                commitStatusData("3", appoId, tel);
                commitDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialog.dismiss();
            }
        });
        commitDialog.setContentView(view);
        commitDialog.show();
    }
}
