/*
 * Template for tab fragments. onCreateView inflates the layout id, onActivityCreated runs the
 * setup hooks in order, and loadData fires whenever the tab becomes visible to the user. The
 * lookup helpers use the inflated rootView, so they work only after inflation.
 */
package com.elsanex.judge.elvfu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.utils.T;

/**
 * 标签页基类：布局建好后依次调用 initView → bindListener → initData → initNav；
 * 标签页显示给用户时调用 loadData
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindListener();
        initData();
        initNav();
        // Covers a tab that is already visible when first created; later visibility changes arrive
        // through setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. The null and isAdded checks skip that early
        // call, leaving the first load to onActivityCreated. A tab shown again reloads every time.
        if (isVisibleToUser && rootView != null && isAdded()) {
            loadData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void bindListener();

    protected abstract void initData();

    protected abstract void initNav();

    /** 标签页显示给用户 */
    protected abstract void loadData();

    protected <T extends View> T findViewById(int id) {
        // Searches only this fragment's own layout. Calling it before onCreateView throws, because
        // rootView is still null.
        return rootView.findViewById(id);
    }

    /** 标题栏（布局 include_title）：标题和右侧图标 */
    protected void initTitle(String title, int rightIconRes) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
        ImageView right = findViewById(R.id.iv_title_right);
        right.setImageResource(rightIconRes);
        right.setVisibility(View.VISIBLE);
    }

    protected void showToast(String msg) {
        T.showMyToast(getActivity(), msg);
    }
}
