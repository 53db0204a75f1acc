/*
 * ViewPager whose swiping can be switched off: with canScroll false it neither intercepts nor
 * handles touches, so swipes go to child views and pages change only through code.
 */
package com.elsanex.judge.elvfu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动的 ViewPager
 */
public class DispatchViewPager extends ViewPager {
    private boolean canScroll = true;

    public DispatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When false, the short-circuit skips super, so the pager never starts tracking a drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
