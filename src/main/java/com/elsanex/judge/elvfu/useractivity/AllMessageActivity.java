/*
 * Shows the recent-contacts session list inside a view pager, with a back button that finishes the
 * activity. onCreate inflates the layout, finds the views and then calls initData. initData builds
 * a one-item fragment list holding a SessionListFragment tagged with the RECENT_CONTACTS tab, and
 * hands it to the pager through ContactAdapter. The page-change listener has empty callbacks, so
 * page changes trigger nothing.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elsanex.elvfu.uikit.common.activity.UI;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.fragment.SessionListFragment;
import com.elsanex.judge.elvfu.main.model.MainTab;
import com.elsanex.judge.elvfu.view.DispatchViewPager;

import java.util.ArrayList;
import java.util.List;

public class AllMessageActivity extends UI {
    private List<Fragment> mFragments;
    private SessionListFragment sessionListFragment;
    private DispatchViewPager viewPager;
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_message);
        viewPager = (DispatchViewPager) findViewById(R.id.view_pager);
        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData uses viewPager, so it must run after the views are found above.
        initData();
    }

    protected void initData() {
        viewPager.setCanScroll(false);
        mFragments = new ArrayList<>();
        sessionListFragment = new SessionListFragment();
        // The tab data is attached before the fragment goes into the list the adapter serves.
        sessionListFragment.attachTabData(MainTab.RECENT_CONTACTS);
        mFragments.add(sessionListFragment);
        viewPager.setAdapter(new ContactAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pager adapter backed directly by mFragments, so its page count and pages are that list's
     * size and items, here a single page.
     */
    class ContactAdapter extends FragmentPagerAdapter {
        public ContactAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
