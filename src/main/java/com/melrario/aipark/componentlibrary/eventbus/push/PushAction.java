/*
 * Event-bus action for push arrivals. ACTION_PUSH is its name, and the constructor passes both
 * arguments to the base action.
 */
package com.melrario.aipark.componentlibrary.eventbus.push;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * 推送消息到达的EventBus的Action
 */
public class PushAction extends AIparkEventAction {

    /**
     * 收到推送，刷新消息角标和订单卡片
     */
    public static final String ACTION_PUSH = "PushAction";

    public PushAction(String action, Object data) {
        super(action, data);
    }
}
