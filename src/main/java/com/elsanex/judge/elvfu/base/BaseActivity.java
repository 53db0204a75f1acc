/*
 * Template for the app's activities. onCreate runs five abstract hooks in a fixed order, and each
 * subclass acts as the click listener for its own views. Helpers cover the shared title bar and
 * toasts.
 */
package com.elsanex.judge.elvfu.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.utils.T;

/**
 * 页面基类：onCreate 里依次调用 bindView → initView → bindListener → initData → initNav
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views can be found only after the layout is set, and listeners and
        // data need those views. So initData can rely on fields assigned in initView.
        bindView();
        initView();
        bindListener();
        initData();
        initNav();
    }

    /** 设置布局 */
    protected abstract void bindView();

    /** 查找控件 */
    protected abstract void initView();

    /** 设置监听 */
    protected abstract void bindListener();

    /** 加载数据 */
    protected abstract void initData();

    protected abstract void initNav();

    /** 标题栏（布局 include_title）：左侧图标返回，中间标题 */
    protected void initTitle(int leftIconRes, String title) {
        // Needs a layout that includes the title bar. Call it from bindView after setContentView,
        // or later; otherwise the lookups fail.
        ImageView left = findViewById(R.id.iv_title_left);
        left.setImageResource(leftIconRes);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
    }

    protected void showToast(String msg) {
        T.showMyToast(this, msg);
    }
}
