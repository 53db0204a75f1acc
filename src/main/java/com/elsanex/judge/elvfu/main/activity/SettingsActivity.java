/*
 * Settings hub that turns each row of activity_settings into a navigation entry. bindListener
 * registers the activity itself as click listener on eleven rows, and onClick maps the clicked
 * view id to the screen it opens. Every row except personal info goes through
 * AnimationUtil.startActivity with a plain Intent. No state is kept between clicks.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.content.Intent;
import android.view.View;

import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.activity.PersonalInfoActivity;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.login.RepasswordActivity;
import com.elsanex.judge.elvfu.useractivity.AllMessageActivity;
import com.elsanex.judge.elvfu.useractivity.MyFreeActivity;
import com.elsanex.judge.elvfu.useractivity.MyMeetActivity;
import com.elsanex.judge.elvfu.useractivity.MyVideoActivity;
import com.elsanex.judge.elvfu.utils.AnimationUtil;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

/**
 * 设置：个人信息、修改密码、关于我们；我的咨询、我的视频咨询、我的预约、消息；
 * 律师的我的订单、自主订单、新建日程、律师简介、律师主页
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_settings);
        initTitle(R.drawable.ic_jt_left_white, "设置");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {
        findViewById(R.id.infoLayout).setOnClickListener(this);
        findViewById(R.id.passwordLayout).setOnClickListener(this);
        findViewById(R.id.aboutLayout).setOnClickListener(this);
        // The remaining rows are wired in a loop, so any id added here also needs a case in
        // onClick or its click does nothing. An id missing from the inflated layout makes
        // findViewById return null and setOnClickListener throw.
        int[] rows = {R.id.myFreeLayout, R.id.myVideoLayout, R.id.myMeetLayout, R.id.messageLayout, R.id.myOrderLayout,
                R.id.selfOrderLayout, R.id.scheduleLayout, R.id.lawyerInfoLayout};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no matching case falls through the
        // switch without effect.
        switch (v.getId()) {
            case R.id.infoLayout:
                // Personal info is opened through PersonalInfoActivity's own start method with the
                // cached account instead of through AnimationUtil.
                PersonalInfoActivity.start(this, DemoCache.getAccount());
                break;
            case R.id.passwordLayout:
                // The password screen gets no extras; it works without any data from this screen.
                AnimationUtil.startActivity(this, new Intent(this, RepasswordActivity.class));
                break;
            case R.id.aboutLayout:
                AnimationUtil.startActivity(this, new Intent(this, AboutOurActivity.class));
                break;
            case R.id.myFreeLayout:
                AnimationUtil.startActivity(this, new Intent(this, MyFreeActivity.class));
                break;
            case R.id.myVideoLayout:
                AnimationUtil.startActivity(this, new Intent(this, MyVideoActivity.class));
                break;
            case R.id.myMeetLayout:
                AnimationUtil.startActivity(this, new Intent(this, MyMeetActivity.class));
                break;
            case R.id.messageLayout:
                AnimationUtil.startActivity(this, new Intent(this, AllMessageActivity.class));
                break;
            case R.id.myOrderLayout:
                AnimationUtil.startActivity(this, new Intent(this, MyOrderActivity.class));
                break;
            case R.id.selfOrderLayout:
                AnimationUtil.startActivity(this, new Intent(this, MySelfOrderActivity.class));
                break;
            case R.id.scheduleLayout:
                AnimationUtil.startActivity(this, new Intent(this, NewScheduleActivity.class));
                break;
            case R.id.lawyerInfoLayout:
                // The lawyer profile screen receives the lawyer id read from GetUserInfo as its
                // "id" extra.
                AnimationUtil.startActivity(this, new Intent(this, LayerInfoActivity.class).putExtra("id", GetUserInfo.getLawyerId(this)));
                break;
        }
    }
}
