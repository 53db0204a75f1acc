/*
 * Shows the order-detail screen: it only inflates activity_order_detail and passes a left-arrow
 * icon and the title text to initTitle, while every other override, the click handler included, is
 * left empty.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.view.View;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;

/**
 * 订单详情
 */
public class OrderDeatilActivity extends BaseActivity {

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_order_detail);
        initTitle(R.drawable.ic_arrow_left, "订单详情");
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
