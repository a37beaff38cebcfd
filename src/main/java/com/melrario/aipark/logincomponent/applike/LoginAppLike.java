package com.melrario.aipark.logincomponent.applike;

/**
 * Login 组件的初始化入口, 由 App 按类名注册后调用 onCreate
 */
public class LoginAppLike {

    public void onCreate() {
    }
}
