/*
 * Holds the string keys for home-screen event-bus actions and builds an action from one key plus
 * any payload through AIparkEventAction. The keys cover tab pages, scroll-to-top requests, QR
 * scanning results, install and browse-only flags, privacy consent, update dialogs, order counts
 * and parking subscriptions. Every value here is distinct, and the values are short camel-case
 * strings rather than copies of the constant names.
 */
package com.melrario.aipark.componentlibrary.eventbus.homecomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

public class HomeActivityAction extends AIparkEventAction {

    /***
     * 点击了地图主界面
     */
    public static final String ACTION_HOME_TO_MAP="HomeToMap";

    /**
     * 地图顶部搜索框跳转到顶部
     */
    public static final String ACTION_HOME_TO_TOP="HomeToTopAction";
    /**
     * 资讯活动跳转到顶部
     */
    public static final String ACTION_NEWS_TO_TOP="NewsToTopAction";
    /**
     * 订单消息跳转到顶部
     */
    public static final String ACTION_ORDER_TO_TOP="OrderToTopAction";
    /**
     * These four page keys are a section name plus "Page". Home, News and Order match the sections
     * that have scroll-to-top keys above; User has no such key.
     */
    public static final String ACTION_HOME_PAGE="HomePage";
    public static final String ACTION_NEWS_PAGE="NewsPage";
    public static final String ACTION_ORDER_PAGE="OrderPage";
    public static final String ACTION_USER_PAGE="UserPage";
    public static final String ACTION_AD_DIALOG_CLOSED="AdDialogClosed";
    /**
     * 扫描二维码成功
     */
    public static final String ACTION_SCANNER_OK="ScannerOk";
    /**
     * 扫描二维码失败
     */
    public static final String ACTION_SCANNER_ERROR="ScannerError";
    /**
     * 取消二维码扫描
     */
    public static final String ACTION_SCANNER_CANCEL="ScannerCancel";
    /**
     * 二维码数据
     */
    public static final String ACTION_QRCODE_DATA="QrcodeData";
    /**
     * 是否已安装
     */
    public static final String ACTION_INSTALL="isInstall";
    /**
     * 是否为仅限浏览模式
     */
    public static final String ACTION_ACTION_BROWSE="isBrowseOnly";
    /**
     * 同意隐私协议
     */
    public static final String ACTION_AGREE_PROTOCOL="AgreeProtocol";

    /**
     * 版本更新提示
     */
    public static final String ACTION_VERSION_UPDATE="updateTips";
    /**
     * Sits beside ACTION_VERSION_UPDATE but has its own value, "updateDialogShow", so the two keys
     * never match each other.
     */
    public static final String ACTION_UPDATE_DIALOG_SHOW="updateDialogShow";
    /**
     * 订单数量提示
     */
    public static final String ACTION_ORDER_NUM="orderNumTips";
    /**
     * 停车对象更新通知
     */
    public static final String ACTION_UPDATE_PARK_SUBSCRIBE = "updateParkSubscribe";


    /**
     * As in the other action classes, action is meant to be one of the keys above, and data is an
     * untyped payload that receivers cast.
     */
    public HomeActivityAction(String action, Object data) {
        super(action, data);
    }
}
