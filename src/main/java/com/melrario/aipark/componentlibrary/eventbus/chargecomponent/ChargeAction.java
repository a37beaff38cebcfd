/*
 * Holds the string keys for charging event-bus actions and lets a caller build one action from a
 * key and any payload by passing both to AIparkEventAction. All seven keys are distinct strings.
 * Five of them use their own constant names as values, while the two plan-start-time keys use
 * lowercase values.
 */
package com.melrario.aipark.componentlibrary.eventbus.chargecomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * 充电相关EventBus的Action, 自定义Action尽可能全局唯一
 */
public class ChargeAction extends AIparkEventAction {

    /**
     * 充电开始搜索充电站
     */
    public static final String ACTION_CHARGE_SEARCH = "ACTION_CHARGE_SEARCH";

    public static final String ACTION_CHARGE_END = "ACTION_CHARGE_END";

    /**
     * 充电预约成功
     */
    public static final String ACTION_CHARGE_RESERVATION_SUCCESSL = "ACTION_CHARGE_RESERVATION_SUCCESSL";

    /**
     * 充電預約過期
     */
    public static final String ACTION_CHARGE_RESERVATION_INVALID = "ACTION_CHARGE_RESERVATION_INVALID";

    /**
     * 充电预约取消
     */
    public static final String ACTION_CHARGE_RESERVATION_CANCEL = "ACTION_CHARGE_RESERVATION_CANCEL";

    /**
     * 修改定时充电计划开始时间
     */
    public static final String ACTION_CHARGE_SET_PLAN_START_TIME = "action_charge_set_plan_start_time";

    /**
     * 取消定时充电计划开始时间
     */
    public static final String ACTION_CHARGE_CANCEL_PLAN_START_TIME="action_charge_cancel_plan_start_time";

    /**
     * data is typed Object, so a receiver has to cast it to the type the sender used for that key.
     */
    public ChargeAction(String action, Object data) {
        super(action, data);
    }
}
