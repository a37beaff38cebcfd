package com.melrario.aipark.componentlibrary.http.constants;

public class Constants {

    // http请求返回数据 code 状态值 0 代表成功
    public static final int RESPONSE_OK = 0;   // 请求成功
    /**
     * Map provider codes are bytes, so compare them with byte-typed fields.
     */
    public static final byte MAP_BAIDU = 1;    // 百度地图
    public static final byte MAP_GAODE = 2;    // 高德地图
    /**
     * Web page kinds. Only WEB_PAGE_H5 (3) carries the header parameters, and WEB_PAGE_FUNCTION
     * (2) does not.
     */
    public static final int WEB_PAGE_NONE = 1;    // 不是网页
    public static final int WEB_PAGE_FUNCTION = 2;    // 功能性网页 不携带header参数
    public static final int WEB_PAGE_H5 = 3;    // H5网页 携带header参数

    /**
     * Location start failed. This shares the value 1 with many other constants, so compare it only
     * with location results.
     */
    public static final int START_FAILED = 1;    // 开启定位失败
    // 消息大类别
    public static final int MSG_TYPE_SYS = 1;      // 系统消息
    /**
     * Top-level message types. These numbers do not line up with MSG_SWITCH_TYPE_*: for example,
     * system is 1 here but 3 there.
     */
    public static final int MSG_TYPE_PAY = 2;      // 交易消息
    public static final int MSG_TYPE_FAVOUR = 3;   // 优惠
    public static final int MSG_TYPE_CHARGE = 4;   // 充电相关消息
    public static final int MSG_TYPE_EXCEPTION = 5;// 异常相关消息
    public static final int MSG_TYPE_PARK_SUBSCRIBE=6; // 停车位相关消息

    // 异常相关消息子类型
    public static final int MSG_OTHER = 0; //跳转到消息列表界面
    /**
     * Subtypes of exception messages. MSG_OTHER (0) opens the message list, so an unset subtype
     * also lands there.
     */
    public static final int MSG_ENTRY = 1;//入场
    public static final int MSG_EXIT = 2;//出场
    public static final int MSG_RECHARGE = 3;//充值
    public static final int MSG_PAY = 4;//缴费
    public static final int MSG_VERIFY = 5;//认证
    public static final int MSG_APPEAL = 6;//申诉

    //订单中心订单状态
    /**
     * 待付款
     */
    public static final int ORDER_STATUS_NEED_PAY = 1;

    /**
     * 已入场
     */
    public static final int ORDER_STATUS_INNER_PARK = 2;

    /**
     * 消息推送设置开关类型
     */
    public static final int MSG_SWITCH_TYPE_NEWS = 1;       // 资讯消息推送设置开关
    /**
     * Push switch types run from 1 to 8 and must not be mixed with MSG_TYPE_*. They share some
     * values, for example pay is 2 in both, but not others.
     */
    public static final int MSG_SWITCH_TYPE_PAY = 2;        // 交易消息推送设置开关
    public static final int MSG_SWITCH_TYPE_SYS = 3;        // 系统消息推送设置开关
    public static final int MSG_SWITCH_TYPE_FAVOUR = 4;     // 优惠消息推送设置开关
    public static final int MSG_SWITCH_TYPE_CHARGE = 5;     // 充电消息推送设置开关
    public static final int MSG_SWITCH_TYPE_XIANXING = 6;   // 现行消息推送设置开关
    public static final int MSG_SWITCH_TYPE_EXCEPTION = 7;  // 异常消息推送设置开关
    public static final int MSG_SWITCH_TYPE_PARK_SUBSCRIBE=8;   //停车位入场或出场消息推送开关
    /**
     * 用户绑定车辆状态
     */
    public static final byte CAR_AUTHED = 1;   // 已认证
    /**
     * A value of 0 covers both "not yet authenticated" and "authentication failed".
     */
    public static final byte CAR_NO_AUTH =0;   // 为认证或者认证失败

    /**
     * 支付渠道
     */

    public static final int PAY_ALI = 5;//支付宝

    /**
     * Pay channel codes are fixed identifiers, not an order. Declaration order does not match the
     * values 1–12, so don't iterate or sort by them.
     */
    public static final int PAY_WECHAT = 4;//微信支付

    public static final int PAY_CASH = 2;//现金支付

    public static final int PAY_AMOUNT = 1;//余额支付


    public static final int PAY_WECHAT_NUMBER = 3;//微信号支付

    public static final int PAY_WECHAT_SACNCODE = 6;//微信扫码支付

    public static final int PAY_ALI_SACNCODE = 7;//支付宝扫码支付

    public static final int PAY_WECHAT_QRCODE = 8;//微信固码支付

    public static final int PAY_ALI_QRCODE = 9;//支付宝固码支付

    public static final int PAY_WECHAT_STATIC_QRCODE = 10;//微信静态码支付

    public static final int PAY_ALI_STATIC_QRCODE = 11;//支付宝静态码支付

    public static final int PAY_WECHAT_H5=12; //微信原生H5支付

    /**
     * 余额弹框的类型
     */

    public static final int BALANCE_DETAIL_TYPE_PARK = 1;//停车

    /**
     * Balance dialog type: 1 means parking, 2 means charging.
     */
    public static final int BALANCE_DETAIL_TYPE_CHARGE = 2;//充电

    /**==== 余额明细推送 权益类型 组合 ====*/
    public static final int BALANCE_DETAIL_PARKING_PAY = 1;//停车缴费

    /**
     * Balance detail kinds run from 1 to 8. Each refund kind has its own code, separate from its
     * payment.
     */
    public static final int BALANCE_DETAIL_RECHARGE = 2;//充值

    public static final int  BALANCE_DETAIL_CHARGE_PAY= 3;//充电支付

    public static final int  BALANCE_DETAIL_CHARGE_REFUND= 4;//充电退款

    public static final int BALANCE_DETAIL_PARKING_CARD= 5;//停车办卡 {续卡、开卡、认证、充值后自动开卡}

    public static final int BALANCE_DETAIL_PARK_REFUND= 6;//停车退款

    public static final int  BALANCE_DETAIL_CHARGE_APPOINTMENT= 7;//充电预约

    public static final int BALANCE_DETAIL_CHARGE_APPOINTMENT_REFUND= 8;//充电预约退款
    /**
     * 发票分类 1 企业单位发票 2 机关事业单位发票 3 个人和家庭 4 其它开票单位
     */
    public static final int INVOICE_ENTERPRICE = 1;

    /**
     * Invoice categories 1 to 4, matching the list in the comment above.
     */
    public static final int INVOICE_INSTITUTION = 2;

    public static final int INVOICE_MINE = 3;

    public static final int INVOICE_OTHER = 4;


    /**
     * 停车来源
     */
    public static final int FROM_PUSH = 1;

    /**
     * Tells a parking screen which entry point opened it.
     */
    public static final int FROM_HOME = 2;

    public static final int FROM_ORDER = 3;

    public static final int FROM_REPLACE_PAY = 4;

    // 跳转请求code
    public static final int REQUEST_CODE = 1000;

    // 返回结果code
    public static final int RESULT_CODE = 1000;

    // 充电设备状态 离线
    public static final int DEVICE_STATUS_OFFLINE = 0;
    // 充电设备状态 空闲
    public static final int DEVICE_STATUS_IDLE = 1;
    // 充电设备状态 占用
    public static final int DEVICE_STATUS_EMPLOY = 2;
    // 充电设备状态 均不可用
    public static final int DEVICE_STATUS_ERROR = 255;
    // 充电设备状态 充电中
    public static final int DEVICE_STATUS_CHARGING = 3;
    // 充电设备状态 预约
    public static final int DEVICE_STATUS_APPOINT = 4;
    // 充电设备状态 预约结束
    public static final int DEVICE_STATUS_RESERVATION = 5;


    // 充电状态 启动中
    public static final int CHARGE_STATUS_STARTING = 1;
    // 充电状态 充电中
    public static final int CHARGE_STATUS_CHARGING = 2;
    // 充电状态 停止中
    public static final int CHARGE_STATUS_STOPPING = 3;
    // 充电状态 充电结束
    public static final int CHARGE_STATUS_CHARGE_ENDDING = 4;
    // 充电状态 不确定
    public static final int CHARGE_STATUS_CHARGE_UNKNOWN = 5;
    // 充电状态 启动失败
    public static final int CHARGE_STATUS_CHARGE_START_FAIL = 6;
    // 充电状态 结束失败
    public static final int CHARGE_STATUS_CHARGE_END_FAIL = 7;
    // 充电状态 已取消
    public static final int CHARGE_STATUS_CHARGE_CANCEL = 8;


    // 车位锁状态 0 锁下
    public static final int CHARGE_DEVICE_LOCK_DOWN = 0;
    // 车位锁状态 1 锁上
    public static final int CHARGE_DEVICE_LOCK_UP = 1;

    // 车位锁状态 卡死正常
    public static final int CHARGE_DEVICE_LOCK_STATUS_NOMAL = 0;
    // 车位锁状态 卡死锁异常
    public static final int CHARGE_DEVICE_LOCK_STATUS_ERROR = 1;

    //充电智能周边桩排序规则 1 综合排序 2 距离最近 3 价格从低到高
    public static final int CHARGE_SMART_SORT_ALL = 1;//综合排序
    /**
     * Sort rules for nearby chargers. 1 is the combined default.
     */
    public static final int CHARGE_SMART_SORT_DISTANCE = 2;//距离最近
    public static final int CHARGE_SMART_SORT_PRICE = 3;//价格从低到高

    // 充电方式
    public static final int CHARGE_CHARGEWAY_FAST = 1;//快充
    /**
     * CHARGE_CHARGEWAY_SORT_ALL (3) is a filter meaning "both", not a third charging method.
     */
    public static final int CHARGE_CHARGEWAY_SLOW = 2;//慢充
    public static final int CHARGE_CHARGEWAY_SORT_ALL = 3;//全部

    // 申请开发票 发票抬头类型 1 普通发票 2 机关事业单位发票
    public static final int STANDARD_2011 = 1;//普通发票
    /**
     * STANDARD_BOTH (3) means both invoice kinds 1 and 2 are supported.
     */
    public static final int STANDARD_2015 = 2;//机关事业单位发票
    public static final int STANDARD_BOTH = 3;//普通发票和机关事业单位发票都支持

    // 车辆颜色
    public static final int CAR_COLOR_BLUE = 0;//蓝色
    /**
     * Blue is 0, so a color field left at its default int value reads as blue.
     */
    public static final int CAR_COLOR_YELLOW = 1;//黄色
    public static final int CAR_COLOR_GREEN = 2;//绿色
    public static final int CAR_COLOR_YELLOW_GREEN = 3;//黄绿色
    public static final int CAR_COLOR_BLACK = 4;//黑色
    public static final int CAR_COLOR_WHITE = 5;//白色
    public static final int CAR_COLOR_TEMP = 6;//临时

    //车辆等级
    public static final byte CAR_TYPE_SMALL=0;//小车
    /**
     * Small is 0, so an unset car type byte reads as small.
     */
    public static final byte CAR_TYPE_MIDDLE=1;//中车
    public static final byte CAR_TYPE_BIG=2;//大车

    //范围拾取车场
    public static final int PARK_BY_DISTANCE=2000;

    // 续停车使用当前停车记录状态
    public static final byte PARK_RECORD_STATE_UNINNER =0; //不能续停
    /**
     * PARK_RECORD_STATE_INNER and PARK_RECORD_ARREAR are both 1 but belong to different fields, so
     * never compare one against the other.
     */
    public static final byte PARK_RECORD_STATE_INNER =1; //可以续停
    public static final byte PARK_RECORD_ARREAR=1;  //有欠费订单
    public static final byte PARK_RECORD_UNARREAR=0;  //无欠费订单
    public static final byte PARK_RECORD_ORDER_EXCEPTION=106;



    //停车类型
    public static final int PARK_TYPE_LUCE_PINGIXNG=1;//路侧平行停车
    /**
     * Parking layouts numbered 1–4. There is no 0 value.
     */
    public static final int PARK_TYPE_LUCE_CHUITING=2;//路侧垂直停车
    public static final int PARK_TYPE_FENGBI=3;//封闭停车
    public static final int PARK_TYPE_BANFENGBI=4;//半封闭停车

    //支持库内支付
    public static final byte PARK_UNSUPPOURT_INNERPAY=2;//不可以支持停车库内支付
    /**
     * Only 1 allows in-garage payment. Both 2 and 3 forbid it, and 3 forbids only self-service
     * account payment.
     */
    public static final byte PARK_UNSUPPOURT_INNERPAY_SELF=3;//不可以支持停车库内自主缴费账户支付
    public static final byte PARK_SUPPOURT_INNERPAY=1;//可以支持停车库内支付

    /**
     * Operator type: 1 is self-run, 2 is partner.
     */
    public static final byte PARK_BUSINESS_TYPE_SELF=1;//自营停车场
    public static final byte PARK_BUSINESS_TYPE_PARER=2;//合作停车场

    public static final byte PARK_STATU_SHIGONG=1;//施工状态

    //用户认证状态
    public static final byte USER_NO_AUTH=0;//当前用户未认证
    /**
     * Pending review is -1, below "not authenticated" (0), so test for equality rather than ranges
     * such as ">= USER_AUTHED".
     */
    public static final byte USER_AUTHED=1;//当前用户已认证
    public static final byte USER_AUTHEDING=-1;//当前用户以上传待审核

    //手机获取验证码的类型
    public static final String PASSCODE_LOGIN="login";
    /**
     * Scene strings for requesting an SMS code. The values are spelled differently from the
     * constant names, so always use the constants.
     */
    public static final String PASSCODE_REGISTER="regist";
    public static final String PASSCODE_FORGET="resetpsw";
    public static final String PASSCODE_UPDATE_MOBILE="updatemobile";
    public static final String PASSCODE_BIND="bindmobile";
    public static final String PASSCODE_LOGOFF="logoff";

    //推送消息
    public static final int MSG_VALUE_CLOSE = 0;
    /**
     * Push switch state: 0 is off, 1 is on.
     */
    public static final int MSG_VALUE_OPEN = 1;

    //用户等级相关的类型
    public static final int LEVEL_TYPE_VIP =1;
    /**
     * Credit event kinds 1–8. These values overlap with LEVEL_VIP_TYPE_*, so read them together
     * with the level type.
     */
    public static final int LEVEL_CREDIT_TYPE_REGISTER = 1;
    public static final int LEVEL_CREDIT_TYPE_AUTH = 2;
    public static final int LEVEL_CREDIT_TYPE_BIND_CAR = 3;
    public static final int LEVEL_CREDIT_TYPE_CAR_AUTH = 4;
    public static final int LEVEL_CREDIT_TYPE_UNBIND_CAR = 5;
    public static final int LEVEL_CREDIT_TYPE_PARKING_PAY = 6;
    public static final int LEVEL_CREDIT_TYPE_REFUND_PAY = 7;
    public static final  int LEVEL_CREDIT_TYPE_PAY_TIME_OUT= 8;

    //用户等级相关vip的类型
    public static final int LEVEL_VIP_TYPE_PARKING_PAY = 2  ;
    /**
     * VIP event kinds start at 2 and reuse credit-kind numbers.
     */
    public static final int LEVEL_VIP_TYPE_PARKING_REFUND = 3 ;

    /**
     * Level types: LEVEL_TYPE_VIP is 1 and this is 2.
     */
    public static final int LEVEL_TYPE_CREDIT = 2;
    //绑定类型
    public static final int BIND_TYPE_ALI = 5;
    /**
     * Binding codes are not pay channel codes. Alipay is 5 in both, but WeChat binding is 10 while
     * WeChat pay is 4.
     */
    public static final int BIND_TYPE_WX = 10;

    //蓝牙连接超时的时间
    public static final int BLE_CONN_TIMEOUT =20;

    //性别
    public static final int GENDER_FEMALE = 0;
    /**
     * Female is 0, so an unset gender int reads as female.
     */
    public static final int GENDER_MALE = 1;



}
