/*
 * Main screen with six tabs built in initData. The titles and fragments sit in two parallel lists
 * that the pager adapter pairs by index, and a TabLayout is linked to the ViewPager.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.base.BaseActivity;
import com.elsanex.judge.elvfu.main.adapter.OrdFgtPagAdapter;
import com.elsanex.judge.elvfu.main.fragment.CallHistoryAllFragment;
import com.elsanex.judge.elvfu.main.fragment.CallHistoryNoAllFragment;
import com.elsanex.judge.elvfu.main.fragment.MyInfoFragment;
import com.elsanex.judge.elvfu.main.fragment.UserOrderFragment;
import com.elsanex.judge.elvfu.userserver.LawyerFragment;
import com.elsanex.judge.elvfu.userserver.UserServerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：各标签页
 */
public class MainActivity extends BaseActivity {
    private ViewPager mainPager;
    private TabLayout mainTabs;
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void bindView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        mainPager = (ViewPager) findViewById(R.id.mainPager);
        mainTabs = (TabLayout) findViewById(R.id.mainTabs);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        // Titles and fragments must be added in pairs and in the same order; tab i shows
        // titles.get(i) over fragments.get(i).
        titles.add("首页");
        fragments.add(new UserServerFragment());
        titles.add("律师库");
        fragments.add(new LawyerFragment());
        titles.add("预约");
        fragments.add(new UserOrderFragment());
        titles.add("通话记录");
        fragments.add(new CallHistoryAllFragment());
        titles.add("未接通");
        fragments.add(new CallHistoryNoAllFragment());
        titles.add("我的");
        fragments.add(new MyInfoFragment());
        // With six fragments the limit is 6, so every tab stays alive once created. Switching tabs
        // then triggers loadData through BaseFragment's visibility callback rather than through
        // recreation. Math.max keeps the limit at least 1.
        mainPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        mainPager.setAdapter(new OrdFgtPagAdapter(getSupportFragmentManager(), titles, fragments));
        // Called after setAdapter so the tabs are built from the adapter already filled with all
        // six pages.
        mainTabs.setupWithViewPager(mainPager);
    }

    @Override
    protected void initNav() {

    }

    @Override
    public void onClick(View v) {

    }
}
