/*
 * Stand-in for com.xw.repo.refresh (PullToRefreshLayout), which no registry serves: a layout
 * around one scrolling child; pulling down while the child is at its top refreshes, pulling up
 * while it is at its end loads more. Only the members the app calls.
 */
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A bare LinearLayout with no header or footer views and no status text: a drag moves the whole
 * layout by half its distance, and a release past 60dp fires onRefresh or onLoadMore once, until
 * either finish call clears busy whatever its success flag.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private boolean busy;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(boolean success) {
        busy = false;
    }

    public void loadMoreFinish(boolean success) {
        busy = false;
    }

    private boolean canScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !canScroll(-1)) || (dy < -touchSlop && !canScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                setTranslationY(0);
                if (!busy && listener != null) {
                    if (dy > pullDistance && !canScroll(-1)) {
                        busy = true;
                        listener.onRefresh(this);
                    } else if (dy < -pullDistance && !canScroll(1)) {
                        busy = true;
                        listener.onLoadMore(this);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                break;
        }
        return true;
    }
}
