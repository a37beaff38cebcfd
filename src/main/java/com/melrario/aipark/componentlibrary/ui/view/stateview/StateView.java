/*
 * Covers the content with one of several states: a centered spinner while loading, or full-size
 * tip text for the empty, error, retry and not-logged-in states. Each show method makes the
 * overlay visible and switches which child is shown, while showContent hides the whole overlay.
 * Tapping the error or retry tip calls the registered listener, tapping the login tip opens the
 * login screen, and the empty tip does not respond to taps.
 */
package com.melrario.aipark.componentlibrary.ui.view.stateview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.router.ARouterManager;

/**
 * 盖在内容上的状态页：加载中、空、出错/重试（点击回调重试）、未登录（点击去登录）；showContent 时隐藏自己
 */
public class StateView extends FrameLayout {
    private final ProgressBar mLoading;
    private final TextView mTip;
    private OnRetryClickListener mRetryListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept; otherwise white hides the content underneath.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Being clickable makes the overlay consume taps, so they do not reach the content below.
        setClickable(true);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTip = new TextView(context);
        mTip.setTextSize(14);
        mTip.setTextColor(0xff999999);
        mTip.setGravity(Gravity.CENTER);
        // The tip fills the whole view, so a tap anywhere on it triggers its action.
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mTip.setVisibility(GONE);
    }

    public void showEmpty(String text) {
        showTip(text, null);
    }

    public void showError() {
        showTip("加载失败，点击重试", v -> retry());
    }

    public void showRetry() {
        showTip("网络不给力，点击重试", v -> retry());
    }

    public void showNoLogin() {
        showTip("您还未登录，点击登录", v -> ARouterManager.LoginComponent.skipToLoginActivity(false));
    }

    private void retry() {
        // A tap when no listener is set does nothing.
        if (mRetryListener != null) {
            mRetryListener.onRetryClick();
        }
    }

    private void showTip(String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mTip.setVisibility(VISIBLE);
        mTip.setText(text);
        // A null listener clears the previous state's action, and clickable is set to match, so an
        // empty tip shown after an error no longer reacts to taps.
        mTip.setOnClickListener(listener);
        mTip.setClickable(listener != null);
    }
}
