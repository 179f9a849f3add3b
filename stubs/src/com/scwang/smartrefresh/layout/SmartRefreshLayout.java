// Stand-in for SmartRefreshLayout 1.0.x: pull down to refresh, pull up at the end to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around the content view (its children from the layout file). A vertical drag
 * that the touched content cannot scroll itself moves the content: down at the top starts a
 * refresh, up at the end starts a load-more, once dragged past {@link #triggerDistance}. The
 * content then stays shifted, showing the header or footer, until finishRefresh/finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /**
     * Fixed at 64 dp whatever the header's height, whereas the library triggers once the pull
     * reaches the header's height.
     */
    private final int triggerDistance;

    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;

    private float downX;
    private float downY;
    /** 1 while dragging down (refresh), -1 while dragging up (load more), 0 otherwise. */
    private int dragDirection;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset(offset);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset(offset);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the refresh closes the same way either way, whereas the
        // library passes the flag on to the header.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    animateTo(0);
                }
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        // The success flag is ignored here as well, so a failed load closes exactly like a
        // successful one.
        return finishLoadmore();
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && !refreshing && !loading) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev);
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: keep receiving it so a drag can start here.
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev);
                }
                if (dragDirection != 0) {
                    float dy = (ev.getY() - downY) * DRAG_RATE;
                    applyOffset(dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** The drag direction this move starts, or 0 while it is not a pull this layout handles. */
    private int startDirection(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (refreshing || loading || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        if (dy > 0 && enableRefresh && refreshListener != null
                && !contentCanScroll(this, -1, downX, downY)) {
            downY = ev.getY();
            return 1;
        }
        if (dy < 0 && loadmoreListener != null && !contentCanScroll(this, 1, downX, downY)) {
            downY = ev.getY();
            return -1;
        }
        return 0;
    }

    /** Whether a view under (x, y), in {@code group}'s coordinates, can scroll that way itself. */
    private boolean contentCanScroll(ViewGroup group, int direction, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child == header || child == footer || child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && contentCanScroll((ViewGroup) child, direction, cx, cy)) {
                return true;
            }
        }
        return false;
    }

    private void release(boolean fingerUp) {
        if (fingerUp && dragDirection > 0 && offset >= triggerDistance) {
            startRefresh();
        } else if (fingerUp && dragDirection < 0 && -offset >= triggerDistance) {
            loading = true;
            animateTo(-holdDistance(footer));
            loadmoreListener.onLoadmore(this);
        } else {
            animateTo(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(holdDistance(header));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** How far the content stays shifted while busy: the header's or footer's height. */
    private int holdDistance(View view) {
        return view != null && view.getHeight() > 0 ? view.getHeight() : triggerDistance;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Shifts the content by {@code value} pixels and slides the header or footer in behind it. */
    private void applyOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setTranslationY(value);
            }
        }
        if (header != null) {
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(value - header.getHeight());
        }
        if (footer != null) {
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(value + footer.getHeight());
        }
    }
}
