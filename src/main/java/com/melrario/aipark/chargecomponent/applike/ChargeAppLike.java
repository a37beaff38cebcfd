package com.melrario.aipark.chargecomponent.applike;

/**
 * Charge 组件的初始化入口, 由 App 按类名注册后调用 onCreate
 */
public class ChargeAppLike {

    public void onCreate() {
    }
}
