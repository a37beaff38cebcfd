/*
 * Holds the route path constants for the charge component's pages. Each path starts with
 * "/chargecomponent/". ARouter takes a route's group from the first segment by default, which
 * gives the group "chargecomponent" that the login interceptor maps to ChargeAppLike. Every path
 * also contains "chargecomponent", so each one passes the interceptor's component-name test.
 */
package com.melrario.aipark.componentlibrary.router.chargecomponent;

/**
 * 充电组件路由路径:
 */

public class ChargeRouterPath {

    /*************************组件路由路径******************************/
    public static final String ROUTER_CHARGE_MAP = "/chargecomponent/ChargeMapActivity";// 充电地图页面
    public static final String ROUTER_CHARGE_SEARCH = "/chargecomponent/ChargeSearchActivity";// 充电搜索页面
    public static final String ROUTER_CHARGE_STATION_DETAIL = "/chargecomponent/ChargeStationDetailActivity";// 充电站详情页面
    /**
     * The idle device page and the error device page below are separate routes, so callers choose
     * by the device's state.
     */
    public static final String ROUTER_CHARGE_DEVICE_DETAILS = "/chargecomponent/ChargeDeviceDetailIdleActivity";// 充电桩详情页面(空闲设备)
    public static final String ROUTER_CHARGE_FEE_DETAILS = "/chargecomponent/FeeDetailActivity";// 充电桩费用详情页面
    public static final String ROUTER_CHOOSE_CAR = "/chargecomponent/ChooseCarActivity";// 选择车辆页面
    public static final String ROUTER_CHARGE_ORDER_LIST = "/chargecomponent/ChargeOrderActivity";// 全部充电订单页面
    public static final String ROUTER_CHARGE_RESERVATION = "/chargecomponent/ChargeReservationActivity";// 预约充电页面
    public static final String ROUTER_CHARGE_RESERVATION_ORDER_CANCEL = "/chargecomponent/ChargeReservationCancelActivity";// 充电预约订单取消页面
    /**
     * Naming differs from the others (ORDER before RESULT); callers must use this exact constant
     * name.
     */
    public static final String ROUTER_CHARGE_RESERVATION_ORDER_RESULT  = "/chargecomponent/ChargeReservationOrderResultActivity";//充电预约订单结束页面
    public static final String ROUTER_CHARGING_ORDER_DETAILS = "/chargecomponent/ChargingOrderDetailsActivity";//充电中订单页面
    public static final String ROUTER_CHARGE_DETAILS_ERROR = "/chargecomponent/ChargeDeviceDetailErrorActivity";//充电桩详细信息页面（故障设备）
    public static final String ROUTER_CHARGE_TIMER_TASK = "/chargecomponent/ChargeTimerTaskActivity";//充电桩定时任务页面
    public static final String ROUTER_CHARGE_COMPLETEDORDER_DETAILS = "/chargecomponent/ChargeCompletedOrderDetailsActivity";//充电桩已完成订单详情页面（已完成）
    /**
     * The test page shares the group, so if it is marked as login-guarded it goes through the same
     * checks as the real pages.
     */
    public static final String ROUTER_CHARGE_TEST = "/chargecomponent/TestActivity";// 测试页面
}
