/*
 * Holds the WeChat and Bugly app ID constants and the string codes that identify payment channels.
 */
package com.melrario.aipark.commonsdk.constants;

public class AppSDKConstant {
    /**
     * 微信支付参数
     */
    public static final String WX_APPID_PRE = "YOUR_WX_APPID";
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String BUGLY_APPID_PRE = "YOUR_BUGLY_APPID";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";


    /**
     * Payment channels are compared as strings, not numbers.
     */
    public static final String PAY_WECHAT = "4";
    public static final String PAY_AMOUNT = "1";
    public static final String PAY_ALI = "5";
    public static final String PAY_ABC_BANK = "115";
    public static final String PAY_ABC_WECHAT = "61";
    public static final String PAY_WECHAT_CMBC = "65";
    public static final String PAY_ALI_CMBC = "66";
    public static final String PAY_ABC_BALANCE = "16";

    /**
     * Holds all eight channel codes, with PAY_AMOUNT first. The order differs from the order of
     * the declarations above.
     */
    public static final String[] SUPPORT_PAY_TYPE_LIST = new String[]{PAY_AMOUNT, PAY_WECHAT, PAY_ALI, PAY_ABC_BANK, PAY_ABC_WECHAT, PAY_ABC_BALANCE, PAY_WECHAT_CMBC, PAY_ALI_CMBC};

}
