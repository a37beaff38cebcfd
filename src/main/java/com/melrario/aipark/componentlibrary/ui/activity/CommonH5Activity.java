/*
 * Shows a web page in a WebView under a title bar. It loads whatever URL webUrl() returns and
 * copies each page title it receives into the bar. Subclasses override webUrl() to take the
 * address from somewhere other than the intent.
 */
package com.melrario.aipark.componentlibrary.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

/**
 * 通用H5页面：打开 webUrl，标题取网页标题
 */
public class CommonH5Activity extends MVCBaseActivity {

    @BindView(R2.id.common_title_bar_h5)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.web_view_h5)
    WebView mWebView;

    @Override
    protected int setLayoutId() {
        return R.layout.common_activity_common_h5;
    }

    @Override
    protected void initData() {
        // JavaScript and DOM storage are turned on before loading, so pages that rely on them
        // work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleBar.setTitle(title);
            }
        });
        // The page loads only after both clients are set, so the title of the first page also
        // reaches the bar.
        mWebView.loadUrl(webUrl());
    }

    /**
     * 要打开的网址
     */
    protected String webUrl() {
        // Reads the "webUrl" string extra, which is null when the launching intent does not carry
        // it.
        return getIntent().getStringExtra("webUrl");
    }
}
