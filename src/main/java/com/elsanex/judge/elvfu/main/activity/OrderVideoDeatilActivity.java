/*
 * Shows a video consultation's details read-only from intent extras, with no network request.
 * roomAddress fills both the plain location line and the prefixed meeting-place line, and the name
 * is fixed to 匿名用户.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**
 * 类描述:*视频咨询详情
 * 包名:com.elsanex.judge.elvfu.main.activity
 * Read-only detail of a video consultation, filled from intent extras with no network request.
 */
public class OrderVideoDeatilActivity extends BaseActivity{

    /**
     * Each view is set once in initView; nothing in this class updates them afterwards.
     */
    private TextView tvName,tvLocation,tvVideoLocation,tvType,tvVideoTime,tvDate;

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_video_detail);
        initTitle(R.drawable.ic_arrow_left, "视频咨询详情");
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvVideoLocation = (TextView) findViewById(R.id.tvVideoLocation);
        tvType = (TextView) findViewById(R.id.tvType);
        tvVideoTime = (TextView) findViewById(R.id.tvVideoTime);
        tvDate = (TextView) findViewById(R.id.tvDate);

        tvName.setText("匿名用户");
        tvLocation.setText(getIntent().getStringExtra("roomAddress"));
        // Same extra as tvLocation, shown again after the 会见地点: prefix.
        tvVideoLocation.setText("会见地点:" + getIntent().getStringExtra("roomAddress"));
        tvType.setText("订单类型:" + getIntent().getStringExtra("videoType"));
        tvDate.setText(getIntent().getStringExtra("createDate"));
        // meetingTime is shown exactly as received after its prefix; no unit conversion is
        // applied.
        tvVideoTime.setText("通话时长:" + getIntent().getStringExtra("meetingTime"));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

}
