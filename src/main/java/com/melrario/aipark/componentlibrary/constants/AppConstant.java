/*
 * Holds constants shared across modules: intent and preference keys, page size, default location
 * and city, component class names, asset page URLs, type codes, payment and result codes, and
 * runtime permission groups. The _33 permission arrays use READ_MEDIA_IMAGES, which Android added
 * in API 33, in place of the external storage permissions. AdManager.downloadApk checks
 * PERMISSION_STORAGE. The component entries are plain strings, so renaming those classes does not
 * update them.
 */
package com.melrario.aipark.componentlibrary.constants;

import android.Manifest;

public class AppConstant {

    /**
     * Extra key whose value is one of the two ints below.
     */
    public static final String TARGET_ROUTER_PATH = "targetRouterPath";
    public static final int TARGET_ROUTER_PATH_NO_NEED_LOGIN = 0;
    public static final int TARGET_ROUTER_PATH_NEED_LOGIN = 1;

    public static final String IS_BROWSE_ONLY = "isBrowseOnly";

    /**
     * Number of items requested per page.
     */
    public static final int PAGE_SIZE = 10;

    /** 默认经纬度,定位失败 */
    public static final double DEFAULT_LONGITUDE_DOUBLE = 118.118;
    public static final double DEFAULT_LATITUDE_DOUBLE = 39.626;

    /** 默认经纬度(int类型) */
    public static final int DEFAULT_LONGITUDE = 118118;
    /**
     * The int forms are the double defaults multiplied by 1000: 118.118 gives 118118 and 39.626
     * gives 39626. Change both forms together.
     */
    public static final int DEFAULT_LATITUDE = 39626;

    /** 默认地图缩放级别 */
    public static final float MAP_ZOOM_LEVEL = 16f;

    /** 默认城市信息 */
    public static final String DEFAULT_CITY_ID = "288511851128422400";
    public static final String DEFAULT_CITY_NAME = "唐山市";
    public static final String DEFAULT_CITY_SHORT_NAME = "冀";
    public static final String DEFAULT_CITY_CODE = "130203";

    /** 默认区域信息 */
    public static final String DEFAULT_AREA_ID = "11111";
    public static final String DEFAULT_AREA_NAME = "石景山";


    /** 模块首页 */
    public static final String COMPONENT_HOME = "com.melrario.aipark.homecomponent.applike.HomeAppLike";
    /** 模块登录 */
    public static final String COMPONENT_LOGIN = "com.melrario.aipark.logincomponent.applike.LoginAppLike";
    /** 模块订单 */
    public static final String COMPONENT_ORDER = "com.melrario.aipark.ordercomponent.applike.OrderAppLike";
    /** 模块充值 */
    public static final String COMPONENT_CHARGE = "com.melrario.aipark.chargecomponent.applike.ChargeAppLike";
    /** 模块用户 */
    public static final String COMPONENT_USER = "com.melrario.aipark.usercomponent.applike.UserAppLike";
    /** 模块开发票 */
    public static final String COMPONENT_INVOICE = "com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike";

    /** 优惠券协议 */
    public static final String COMPONENT_COUPON_RULE_PROTOCOL = "file:///android_asset/html/coupon.html";

    /** 登入协议*/
    public static final String COMPONENT_LOGIN_SERVICE_PROTOCOL = "file:///android_asset/service.html";


    /** 进入开发票页面时一下处理类型-停车订单  */
    public static final int INVOICE_FRAGMENT_TYPE_PARK_RECORD_ORDER = 0;

    /** 进入开发票页面时一下处理类型-包月订单  */
    public static final int INVOICE_FRAGMENT_TYPE_PARK_CARD_ORDER = 3;

    /** 进入开发票页面时一下处理类型-充电订单  */
    public static final int INVOICE_FRAGMENT_TYPE_CHARGE_ORDER = 10;

    /** banner点进来的h5页面的type类型(1:开屏页面跳转;2:banner跳转;3:三方跳转) */
    public static final int WEB_PAGE_TYPE_SPLASH = 1;
    public static final int WEB_PAGE_TYPE_BANNER = 2;
    public static final int WEB_PAGE_TYPE_THIRD = 3;
    /**
     * Values 4 and 5 extend the 1 to 3 list described above.
     */
    public static final int WEB_PAGE_TYPE_H5PAGE = 4;
    public static final int WEB_PAGE_TYPE_NEWS = 5;

    /** 是否展示登入协议dialog */
    public static final String IS_LOGIN_PROTOCOL_DIALOG_SHOW = "isLoginProtocolDialogShow";

    /** 是否展示一键绑定车牌号 */
    public static final String SHOW_ONE_KEY_BIND_CAR = "show_one_key_bind_car";

    /** 是否展示相机权限dialog */
    public static final String IS_PERMISSION_CAMERA_DIALOG_SHOW = "is_permission_camera_dialog_show";

    /** 是否展示相册权限dialog */
    public static final String IS_PERMISSION_ALBUMS_DIALOG_SHOW = "is_permission_albums_dialog_show";

    /** 是否展示定位权限dialog */
    public static final String IS_PERMISSION_LOCATION_DIALOG_SHOW = "is_permission_location_dialog_show";

    /** 支付方式  */
    public static final int PAY_CREDIT_BY_ACCOUNT = 1;
    /**
     * The two payment codes are not consecutive, so match on the exact value.
     */
    public static final int PAY_CREDIT_BY_WECHAT = 58;

    /** 车牌号操作返回结果码 */
    public static final int RESULT_ACCOUNT_ALREADY = 12;
    /**
     * These result codes are not in order or contiguous; compare against each constant and not a
     * range.
     */
    public static final int RESULT_ACCOUNT_NO = 13;
    public static final int RESULT_ACCOUNT_PWD = 33;
    public static final int RESULT_ACCOUNT_LOCK = 25;
    public static final int RESULT_PASSCODE_INVALIED = 15;
    public static final int RESULT_ACCOUNT_BALANCE = 303;
    public static final int RESULT_ACCOUNT_ORDER = 304;
    public static final int RESULT_ACCOUNT_TIME = 305;

    /**  相机权限 **/
    public static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**  相机权限 33sdk**/
    public static final String[] PERMISSION_CAMERA_33 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES};

    /**  SD读写权限 **/
    public static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**  图片读取权限 33sdk**/
    public static final String[] PERMISSION_STORAGE_33 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES};

    /**  定位权限 **/
    public static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**  语音权限 **/
    public static final String[] PERMISSION_VOICE = new String[]{Manifest.permission.RECORD_AUDIO};

    /**  蓝牙权限 **/
    public static final String[] PERMISSION_BLUETOOTH = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};



}
