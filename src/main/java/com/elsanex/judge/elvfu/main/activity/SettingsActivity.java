package com.elsanex.judge.elvfu.main.activity;

import android.content.Intent;
import android.view.View;

import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.activity.PersonalInfoActivity;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.login.RepasswordActivity;
import com.elsanex.judge.elvfu.utils.AnimationUtil;

/**
 * 设置：个人信息、修改密码、关于我们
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
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.infoLayout:
                PersonalInfoActivity.start(this, DemoCache.getAccount());
                break;
            case R.id.passwordLayout:
                AnimationUtil.startActivity(this, new Intent(this, RepasswordActivity.class));
                break;
            case R.id.aboutLayout:
                AnimationUtil.startActivity(this, new Intent(this, AboutOurActivity.class));
                break;
        }
    }
}
