/*
 * Pull-to-refresh header for the SmartRefreshLayout library, built in code as one centered line of
 * grey text. The layout calls onStateChanged as the user drags and releases, which swaps the text.
 * It calls onFinish when refreshing ends, which shows success or failure.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 全局默认下拉刷新头：一行状态文字
 */
public class AIparkRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView mTitle;

    public AIparkRefreshHeader(Context context) {
        this(context, null);
    }

    public AIparkRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 16dp vertical padding in pixels, for example 48px at density 3; this padding gives the
        // header its height.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setTextSize(14);
        mTitle.setTextColor(0xff666666);
        mTitle.setPadding(0, padding, 0, padding);
        mTitle.setText("下拉刷新");
        // SimpleComponent is a RelativeLayout, so a relative rule centers the label.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed keep whatever text is already shown.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                mTitle.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        // The returned 500 is the delay in milliseconds that the layout keeps the result text
        // visible before closing the header.
        return 500;
    }
}
