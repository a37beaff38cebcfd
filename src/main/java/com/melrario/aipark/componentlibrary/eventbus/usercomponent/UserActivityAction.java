/*
 * Holds the string keys for user-side event-bus actions and builds an action from one key plus any
 * payload through AIparkEventAction. The keys cover plates, parking records, payments, bound cars,
 * sharing, comments, profile changes, coupons and card deletion. Most values are camel-case
 * strings, while ACTION_ABC_BANK_PAY_RESULT uses a lowercase value with underscores. The class
 * keeps no state beyond these constants.
 */
package com.melrario.aipark.componentlibrary.eventbus.usercomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * 用户相关EventBus的Action
 */
public class UserActivityAction extends AIparkEventAction {

    /**
     * 添加车牌号
     */
    public static final String ACTION_ADD_PLATE = "addPlate";

    /**
     * 删除订单
     */
    public static final String ACTION_RECORD_DEL = "parkRecordDelete";
    /**
     * 订单申诉
     */
    public static final String ACTION_APPLY_EVENT = "parkRecordApply";

    /**
     * 支付宝支付
     */
    public static final String ACTION_ALI_PAY = "aliPay";

    /**
     * 微信支付
     */
    public static final String ACTION_WECHAT_PAY = "wechatPay";

    /**
     * 微信支付失败
     */
    public static final String ACTION_WECHAT_PAY_FAIL = "wechatPayFail";

    /**
     * 自动支付
     */
    public static final String ACTION_AUTO_PAY = "autoPay";
    /**
     * 绑定本地车牌成功通知
     */
    public static final String ACTION_BIND_CAR_LOCAL_SUCCESS = "bindCarLocalSuccess";
    /**
     * 解绑本地车牌信息
     */
    public static final String ACTION_BIND_CAR_LOCAL_DEL = "bindCarLocalDel";
    /**
     * 更新本地车牌
     */
    public static final String ACTION_BIND_CAR_LOCAL_UPDATE = "bindCarLocalUPDATE";
    /**
     * 选择订单
     */
    public static final String ACTION_SELECTED_ORDER = "selectedOrder";

    /**
     * 微信分享通知
     */
    public static final String ACTION_WECHAT_SHARE = "wechatShare";

    /**
     * 绑定车辆成功通知
     */

    public static final String ACTION_BIND_CAR_SUCCESS = "bindCarSuccess";

    /**
     * 认证车辆成功通知
     */

    public static final String ACTION_CAR_AUTH_SUCCESS = "carAuthSuccess";
    /**
     * 移除车辆成功通知
     */
    public static final String ACTION_UNBIND_CAR_SUCCESS = "unBindCarSuccess";
    /**
     * 付款成功,关闭过渡页面
     */
    public static final String ACTION_PAYMENT_SUCCESS = "paymentSuccess";
    /**
     * 付款成功，携带停车记录id
     */
    public static final String ACTION_PAYMENT_SUCCESS_RECORD_ID = "parkRecordId";
    /**
     * 评价成功
     */
    public static final String ACTION_COMMENT_SUCCESS = "commentSuccess";

    /**
     * 修改用户信息
     */
    public static final String ACTION_MODIFY_USERINFO = "modifyUserInfo";

    /**
     * 认证修改用户信息
     */
    public static final String ACTION_MODIFY_USERINFO_AUTHENTICATION = "modifyUserInfo";

    /**
     * ABC银行支付结果
     */
    public static final String ACTION_ABC_BANK_PAY_RESULT = "action_abc_bank_pay_result";
    /**
     * 使用优惠券
     */
    public static final String ACTION_USE_COUPON = "couponUse";
    //删除我的卡包卡
    public static final String ACTION_PARK_CARD_DEL = "parkCardDelete";

    /**
     * Only forwards action and data to AIparkEventAction. Because data is an Object, a receiver
     * has to cast it to whatever type the sender used for that key, for example the parking record
     * id sent with ACTION_PAYMENT_SUCCESS_RECORD_ID.
     */
    public UserActivityAction(String action, Object data) {
        super(action, data);
    }
}
