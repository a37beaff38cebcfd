/*
 * Lets the user drag its content up and down by scrolling the layout itself to the negative of the
 * content's top offset; a scrollY of -300 shows the content starting 300 pixels down.
 * onInterceptTouchEvent takes over only mostly vertical drags past the touch slop. At the CLOSED
 * stop it takes only downward drags where the touched child cannot scroll up. onTouchEvent then
 * follows the finger within range and, on release, animates through moveTo to the nearest stop.
 * moveTo records the status and notifies both listeners, and every scroll change reports a
 * progress value and the top offset.
 */
package com.melrario.aipark.componentlibrary.ui.view.scrolllayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可上下拖动的面板，内容顶端停在三处：CLOSED 顶部（铺满）、OPENED 一半高度、EXIT 只露出底部
 * （露出高度取 android:minHeight，默认 60dp）。松手后滑到最近的一处。
 */
public class ScrollLayout extends FrameLayout {
    private final int mTouchSlop;
    /**
     * The content height left visible at the EXIT stop, read once in the constructor.
     */
    private final int mExitOffset;
    /**
     * Starts at EXIT; onSizeChanged moves the content there once the height is known.
     */
    private Status mStatus = Status.EXIT;
    private boolean mDraggable = true;
    private OnScrollChangedListener mScrollListener;
    private OnFastScrollChangedListener mFastScrollListener;
    /**
     * Holds only the latest animation. moveTo clears and cancels it first, so a cancelled
     * animation's end callback reports no status.
     */
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private float mLastY;

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 0 为铺满，1 为打开及以下
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    public interface OnFastScrollChangedListener {
        void onScrollFinished(Status currentStatus);
    }

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // android:minHeight has already been read by the View constructor at this point. Without
        // it the default is 60dp, which is 180 pixels at density 3.
        mExitOffset = getMinimumHeight() > 0 ? getMinimumHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    public Status getCurrentStatus() {
        return mStatus;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollListener = listener;
    }

    public void setOnFastScrollChangedListener(OnFastScrollChangedListener listener) {
        mFastScrollListener = listener;
    }

    public void setToOpen() {
        moveTo(Status.OPENED, false);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED, false);
    }

    public void setToExit() {
        moveTo(Status.EXIT, false);
    }

    public void scrollToOpen() {
        moveTo(Status.OPENED, true);
    }

    /**
     * Maps a stop to the content's top offset within this view. With height 1000 and an exit
     * offset of 180, CLOSED is 0, OPENED is 500 and EXIT is 820. The max keeps EXIT at 0 when the
     * view is shorter than the offset.
     */
    private int topOf(Status status) {
        switch (status) {
            case CLOSED:
                return 0;
            case OPENED:
                return getHeight() / 2;
            default:
                return Math.max(0, getHeight() - mExitOffset);
        }
    }

    /**
     * The set methods call this without animation; scrollToOpen and finger release call it with a
     * 300 ms animation.
     */
    private void moveTo(Status status, boolean animate) {
        ValueAnimator running = mAnimator;
        // The field is cleared before cancel because cancel runs onAnimationEnd at once; the
        // identity check there then fails, so the cancelled target is never recorded as the
        // status.
        mAnimator = null;
        if (running != null) {
            running.cancel();
        }
        if (!animate) {
            scrollTo(0, -topOf(status));
            // Without animation, the status and the listeners update immediately.
            onFinished(status);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), -topOf(status)).setDuration(300);
        animator.addUpdateListener(a -> scrollTo(0, (int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                    onFinished(status);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void onFinished(Status status) {
        mStatus = status;
        if (mScrollListener != null) {
            mScrollListener.onScrollFinished(status);
        }
        if (mFastScrollListener != null) {
            mFastScrollListener.onScrollFinished(status);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the current stop, because every offset depends on the height; this also
        // performs the first placement after layout.
        scrollTo(0, -topOf(mStatus));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            int open = topOf(Status.OPENED);
            // Progress is the top offset divided by the OPENED offset, capped at 1. With height
            // 1000, a top of 250 gives 0.5, and any position at or below OPENED gives 1; a zero
            // height gives 0.
            mScrollListener.onScrollProgressChanged(open <= 0 ? 0 : Math.min(1f, -t / (float) open));
            mScrollListener.onChildScroll(-t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // mLastY is reset here so a drag taken over later measures from this point.
            mDownY = mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDraggable && getChildCount() > 0) {
            float dy = ev.getY() - mDownY;
            // Requires a move beyond the slop that is more vertical than horizontal. At CLOSED,
            // only a downward drag qualifies, and only if no visible view under the finger can
            // still scroll toward its top; adding scrollY converts the touch into content
            // coordinates.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)
                    && (mStatus != Status.CLOSED || dy > 0 && !canScrollUp(getChildAt(0), ev.getX(), ev.getY() + getScrollY()))) {
                // Tracking restarts at the intercept point, so the content does not jump by the
                // slop distance.
                mLastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    /**
     * Walks down through the visible children under the point, shifting x and y into each view's
     * own coordinates. Returns true as soon as any view on that path can scroll up.
     */
    private boolean canScrollUp(View view, float x, float y) {
        x -= view.getLeft() - view.getScrollX();
        y -= view.getTop() - view.getScrollY();
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom() && canScrollUp(child, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above the content top are not consumed, so they pass to the views behind
                // this layout.
                if (ev.getY() < -getScrollY()) {
                    return false;
                }
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new top is the old top plus the finger's movement, clamped between 0 and the
                // EXIT offset; a top of 500 and a 40-pixel upward move give 460.
                int top = Math.max(0, Math.min(topOf(Status.EXIT), (int) (-getScrollY() + ev.getY() - mLastY)));
                mLastY = ev.getY();
                scrollTo(0, -top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Starts from the current status and switches only to a strictly closer stop. With
                // stops at 0, 500 and 820, a top of 300 settles at OPENED and a top of 200 at
                // CLOSED.
                Status nearest = mStatus;
                for (Status status : Status.values()) {
                    if (Math.abs(topOf(status) + getScrollY()) < Math.abs(topOf(nearest) + getScrollY())) {
                        nearest = status;
                    }
                }
                moveTo(nearest, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
