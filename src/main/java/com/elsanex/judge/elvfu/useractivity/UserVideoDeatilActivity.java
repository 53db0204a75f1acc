/*
 * Shows a video consultation's details using only intent extras, with no network request. initData
 * fills the text views bound in initView, so initView must run first. It then picks a status badge
 * from the "time" extra after TimeUtils.getMiaoTime converts it. A positive result gives the ended
 * badge and zero gives the other badge.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.utils.TimeUtils;
import com.elsanex.judge.elvfu.utils.glideimgload.GlideImgManager;

//视频订单详情
public class UserVideoDeatilActivity extends BaseActivity {
    private TextView tvName, tvDate, tvLocation, tvOrderNum, tvOrderType, tvOrderTime;
    private ImageView ivPic, ivStaus;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_user_video_detail);
        initTitle(R.drawable.ic_jt_left_white, "视频咨询详情");
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvOrderType = (TextView) findViewById(R.id.tvOrderType);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        ivStaus = (ImageView) findViewById(R.id.ivStaus);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

        // The converted value must be a decimal integer string for the parseInt calls below. The
        // same extra is also shown unconverted as the call length.
        String textTime = TimeUtils.getMiaoTime(getIntent().getStringExtra("time"));

        tvName.setText(getIntent().getStringExtra("name") + "律师");
        tvDate.setText(getIntent().getStringExtra("date"));
        tvLocation.setText(getIntent().getStringExtra("location"));
        tvOrderNum.setText("订单编号:" + getIntent().getStringExtra("orderNum"));
        tvOrderType.setText("订单类型:" + getIntent().getStringExtra("videoType"));
        // This is the raw "time" extra, not textTime.
        tvOrderTime.setText("通话时长:" + getIntent().getStringExtra("time"));
        GlideImgManager.loadRoundCornerImage(UserVideoDeatilActivity.this, getIntent().getStringExtra("headUrl"), ivPic);
        // For example, a textTime of "0" selects ic_user_no. A negative value matches neither
        // branch and leaves the layout's image in place.
        if (Integer.parseInt(textTime) > 0) {
            ivStaus.setImageResource(R.drawable.ic_user_end);
        } else if (Integer.parseInt(textTime) == 0) {
            ivStaus.setImageResource(R.drawable.ic_user_no);
        }
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }
}
