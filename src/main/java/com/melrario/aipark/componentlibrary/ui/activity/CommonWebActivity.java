/*
 * A web page activity whose URL comes from a WebViewVo that ARouter injects from the intent, and
 * not from a plain string extra.
 */
package com.melrario.aipark.componentlibrary.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;

/**
 * 广告网页：打开 webViewVo 的网页（三方广告的落地页，自有广告的 jumpUrl），标题取网页标题
 */
public class CommonWebActivity extends CommonH5Activity {
    @Autowired
    public WebViewVo webViewVo;

    @Override
    protected void initData() {
        // Injection has to run before super.initData(). That method calls webUrl(), which reads
        // webViewVo.
        ARouter.getInstance().inject(this);
        super.initData();
    }

    @Override
    protected String webUrl() {
        // Type 3 opens the third-party landing URL, and every other type opens
        // advertEntity.jumpUrl. For example, AdvertDialog sets type 2 for its own ads, which opens
        // jumpUrl.
        return webViewVo.type == 3 ? webViewVo.thirdEntity.landing : webViewVo.advertEntity.jumpUrl;
    }
}
