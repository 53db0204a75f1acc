/*
 * Static about screen. bindView sets the layout and the title bar with its back button; every
 * other hook is empty, because the page wires no views and loads no data.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**
 * 关于我们：应用介绍
 */
public class AboutInnerActivity extends BaseActivity {

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_about_inner);
        initTitle(R.drawable.ic_jt_left_white, "关于我们");
    }

    @Override
    protected void initView() {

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
