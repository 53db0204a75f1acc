/*
 * Loads one meeting appointment from the server by its id and shows it on a detail screen. The id
 * comes from the launching intent. With type "two" it is the "id" field of the JSON string extra
 * "result"; otherwise it is the "appoId" extra. loadData posts the id and parses the reply with
 * Gson into meetDetailBean. When the reply code is "1", setPushData writes that bean into the
 * views looked up in initView, so those views must be bound before the reply arrives. For any type
 * other than "two", a successful load also lowers a stored "meetCount" by one and posts two
 * EventBus events.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.userbean.MeetDetailBean;
import com.elsanex.judge.elvfu.userbean.MyMeetCountEvent;
import com.elsanex.judge.elvfu.userbean.ReadCountEvent;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;
import com.elsanex.judge.elvfu.utils.httputils.UserCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//预约会见详情
public class UserMeetsDeatilActivity extends BaseActivity {
    private TextView tvName, dateTv, tvLocation, tvOrderNum, tvOrderType, tvOrderTime, tvPhone, tvDesc, tvShowView, tvReason;
    private ImageView picIv, ivStaus;
    /**
     * type decides how the id is read and whether the counters are updated. appoId holds the id
     * that is sent to the server.
     */
    private String type = "", appoId = "";
    /**
     * Both values are read from the intent, default to 0 when absent, and are passed unchanged in
     * MyMeetCountEvent.
     */
    private int position, meetCount;

    private Gson gson;
    /**
     * Replaced by each parsed reply and read only by setPushData.
     */
    private MeetDetailBean meetDetailBean;
    private JSONObject resultJson;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_meets_detail);
        initTitle(R.drawable.ic_jt_left_white, "预约会见详情");
    }

    @Override
    protected void initView() {
        // A missing "type" extra leaves type null, and "two".equals(null) is false, so that case
        // takes the appoId path.
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", 0);
        meetCount = getIntent().getIntExtra("meetCount", 0);

        tvName = (TextView) findViewById(R.id.tvName);

        dateTv = (TextView) findViewById(R.id.dateTv);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvOrderType = (TextView) findViewById(R.id.tvOrderType);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvShowView = (TextView) findViewById(R.id.tvShowView);
        tvReason = (TextView) findViewById(R.id.tvReason);
        picIv = (ImageView) findViewById(R.id.picIv);
        ivStaus = (ImageView) findViewById(R.id.ivStaus);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        gson = new Gson();
        if ("two".equals(type)) {
            try {
                // If "result" is not valid JSON, the exception is only printed and no request is
                // sent, so the views keep their layout contents. optString gives "" when "id" is
                // absent, and that "" is still sent.
                resultJson = new JSONObject(getIntent().getStringExtra("result"));
                appoId = resultJson.optString("id");
                loadData(appoId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            appoId = getIntent().getStringExtra("appoId");
            loadData(appoId);

        }


    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    public void loadData(String orderId) {
        OkHttpUtils
                .post()
                .url("https://www.lawservice.example/aioAppoint/findAppointsById.htmls")
                .addParams("appoId", orderId)
                .addParams("isCust", "1")
                .build()
                .execute(new UserCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        meetDetailBean = gson.fromJson(response, MeetDetailBean.class);
                        if ("1".equals(meetDetailBean.getCode())) {
                            if (!"two".equals(type)) {
                                // The stored count is read with default 0 and written back minus
                                // one. For example, 3 becomes 2, and with nothing stored it
                                // becomes -1. This repeats on every successful load that is not of
                                // type "two".
                                int count = (int) GetUserInfo.getData(UserMeetsDeatilActivity.this, "meetCount", 0);
                                GetUserInfo.putData(UserMeetsDeatilActivity.this, "meetCount", count - 1);
                                // The first event carries an empty string and the messaging SDK's
                                // current total unread count.
                                EventBus.getDefault().post(new ReadCountEvent("", NIMClient.getService(MsgService.class).getTotalUnreadCount()));
                                EventBus.getDefault().post(new MyMeetCountEvent(meetCount, position));
                            }
                            setPushData();
                        } else {
                            showToast("请求失败，请重试");
                        }
                    }
                });
    }

    //设置状态
    private void setPushData() {
        // Each text view gets its fixed Chinese label followed by the raw bean value, with no null
        // or empty checks.
        tvName.setText(meetDetailBean.getLawyerName() + "律师");
        dateTv.setText(meetDetailBean.getCreateDate());
        // The lawyer's province, city and district, joined with no separator.
        tvLocation.setText(meetDetailBean.getLawyerProvinceDic() + meetDetailBean.getLawyerCityDic() + meetDetailBean.getLawyerDistrictDic());
        tvOrderNum.setText("订单编号:" + meetDetailBean.getAppoNum());
        tvOrderType.setText("订单类型:" + meetDetailBean.getOrderType());
        // The appointment time is followed by the suffix "日内".
        tvOrderTime.setText("会见时间:" + meetDetailBean.getAppoTime() + "日内");
        tvPhone.setText("联系电话:" + meetDetailBean.getAppoMobile());
        tvDesc.setText("案件描述:" + meetDetailBean.getCaseContent());

        // Only status "2" shows the reason label and its text. Every other status, including null,
        // hides both.
        if ("2".equals(meetDetailBean.getStuts())) {
            tvShowView.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText("原因:" + meetDetailBean.getRefuseReason());
        } else {
            tvShowView.setVisibility(View.GONE);
            tvReason.setVisibility(View.GONE);
        }

        // The lawyer's picture is loaded into picIv with rounded corners.
        GlideImgManager.loadRoundCornerImage(this, meetDetailBean.getLawyerUrl(), picIv);
        // Statuses "0" to "3" each pick one badge. Any other value, including null, leaves ivStaus
        // with the image it already had.
        if ("0".equals(meetDetailBean.getStuts())) {
            ivStaus.setImageResource(R.drawable.ic_user_yaoqing);
        } else if ("1".equals(meetDetailBean.getStuts())) {
            ivStaus.setImageResource(R.drawable.ic_user_accept);
        } else if ("2".equals(meetDetailBean.getStuts())) {
            ivStaus.setImageResource(R.drawable.ic_user_refust);
        } else if ("3".equals(meetDetailBean.getStuts())) {
            ivStaus.setImageResource(R.drawable.ic_user_end);
        }


    }

}
