/*
 * Forwards every broadcast it receives to the app event bus as a PushAction of type ACTION_PUSH,
 * carrying the intent's extras, which are null when the intent has none.
 */
package com.melrario.aipark.ts.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrario.aipark.componentlibrary.eventbus.push.PushAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * 极光推送的消息和通知到达（广播 cn.jpush.android.intent.*），以 PushAction 通知首页刷新消息角标和订单卡片
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AIparkEventBusManager.getInstance().sendMessage(new PushAction(PushAction.ACTION_PUSH, intent.getExtras()));
    }
}
