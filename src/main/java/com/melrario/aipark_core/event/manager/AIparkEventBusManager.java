/*
 * Singleton wrapper over the default EventBus. register and unregister check isRegistered first,
 * so repeated calls do nothing instead of throwing. Sticky posts stay on the bus and reach
 * subscribers that register later.
 */
package com.melrario.aipark_core.event.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装：sendMessage 普通事件，sendDelayMessage 粘性事件（之后注册的订阅者也能收到）
 */
public class AIparkEventBusManager {
    private static final AIparkEventBusManager INSTANCE = new AIparkEventBusManager();

    public static AIparkEventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void sendMessage(Object event) {
        EventBus.getDefault().post(event);
    }

    public void sendDelayMessage(Object event) {
        // EventBus keeps the newest sticky event of each class, replacing any older one of the
        // same class.
        EventBus.getDefault().postSticky(event);
    }
}
