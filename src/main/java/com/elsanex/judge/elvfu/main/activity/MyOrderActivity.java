package com.elsanex.judge.elvfu.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.adapter.OrdFgtPagAdapter;
import com.elsanex.judge.elvfu.main.fragment.OrderMeetFragment;
import com.elsanex.judge.elvfu.main.fragment.OrderVideoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles pair with orderFragment by index, so both lists must stay in the same order.
     */
    private String[] orderType = {"视频咨询", "预约会见"};
    private List<Fragment> orderFragment = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_my_order);
        initTitle(R.drawable.ic_arrow_left,"我的订单");
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        initFragment();
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initFragment(){
        orderFragment.add(new OrderVideoFragment());
        orderFragment.add(new OrderMeetFragment());
        OrdFgtPagAdapter adapter = new OrdFgtPagAdapter(getSupportFragmentManager(),Arrays.asList(orderType),orderFragment);
        // ViewPager raises an offscreen limit below 1 to 1, so this still keeps the next page
        // alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs take their titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
