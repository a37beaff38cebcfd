/*
 * Turns an incoming link into a splash-screen launch. The path becomes the target route and each
 * query key becomes a string extra; for example, "/a/b?id=5" gives route "/a/b" and extra id="5".
 * A missing URI passes a null route and an empty bundle.
 */
package com.melrario.aipark.ts.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.melrario.aipark.componentlibrary.router.ARouterManager;

/**
 * 外部链接入口：链接的 path 作为目标路由，query 参数作为字符串 extras，经闪屏页打开
 */
public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Bundle bundle = new Bundle();
        String targetRouterPath = null;
        if (uri != null) {
            targetRouterPath = uri.getPath();
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        ARouterManager.AppComponent.skipToSplashActivity(targetRouterPath, bundle);
        // Finishes at once, so this pass-through page does not stay in the back stack.
        finish();
    }
}
