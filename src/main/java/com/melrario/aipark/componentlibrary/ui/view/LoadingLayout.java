/*
 * FrameLayout that takes its first XML child as the content. After inflation it appends a centered
 * ProgressBar and a full-size tip TextView. It shows one child at a time by setting every other
 * child GONE. The empty, error and no-network states share the tip view with different text. Only
 * error and no-network attach the retry listener and make the tip clickable.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包住一个内容子 View，在内容、加载中、空数据、出错、无网络之间切换；出错和无网络时点击重试
 */
public class LoadingLayout extends FrameLayout {
    private View mContent;
    private final ProgressBar mLoading;
    private final TextView mTip;
    private CharSequence mEmptyText = "暂无数据";
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        mTip = new TextView(context);
        mTip.setTextSize(14);
        mTip.setTextColor(0xff999999);
        mTip.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the two views are appended, so child 0 is the inflated content; with no XML
        // children mContent is null and showContent hides everything.
        mContent = getChildAt(0);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void setEmptyText(CharSequence emptyText) {
        // The shown text changes only while the empty state is on screen, detected by visibility
        // plus a match with the old empty text.
        if (mTip.getVisibility() == VISIBLE && mTip.getText().equals(mEmptyText)) {
            mTip.setText(emptyText);
        }
        mEmptyText = emptyText;
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showContent() {
        show(mContent);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmpty() {
        showTip(mEmptyText, false);
    }

    public void showError() {
        showTip("加载失败，点击重试", true);
    }

    public void showNoNet() {
        showTip("网络不给力，点击重试", true);
    }

    private void showTip(CharSequence text, boolean retry) {
        mTip.setText(text);
        // The listener is read when the state is shown, so setRetryListener has to run before
        // showError or showNoNet to apply to it.
        mTip.setOnClickListener(retry ? mRetryListener : null);
        // setOnClickListener makes a view clickable even when given null, so clickability is reset
        // here for the empty state.
        mTip.setClickable(retry);
        show(mTip);
    }

    private void show(View view) {
        // Every child, including any XML child after the first, is hidden unless it is the chosen
        // view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }
}
