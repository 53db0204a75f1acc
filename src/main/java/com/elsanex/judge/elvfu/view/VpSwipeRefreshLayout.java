/*
 * Pull-to-refresh layout that leaves horizontal swipes alone: it follows each gesture from
 * ACTION_DOWN and, once a drag is clearly sideways, stops intercepting until the gesture ends, so
 * the moves reach the child pager.
 */
package com.elsanex.judge.elvfu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 里面有横向滑动的 ViewPager 时，横向拖动交给 ViewPager，不触发下拉刷新
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean pagerDragging;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts here, so the origin and flag are reset; the event still goes
                // to super so a vertical pull can be tracked.
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Example with a 16px slop: 30px across and 10px down marks a pager drag; 30px
                // across and 40px down falls through to super, which may start a refresh.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    pagerDragging = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action end the sideways lock.
                pagerDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
