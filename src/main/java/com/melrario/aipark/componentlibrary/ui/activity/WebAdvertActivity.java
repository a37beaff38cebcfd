package com.melrario.aipark.componentlibrary.ui.activity;

/**
 * 自有广告的网页（首页 banner、开屏广告）：与 CommonWebActivity 相同，打开 webViewVo 的网页
 */
public class WebAdvertActivity extends CommonWebActivity {
}
