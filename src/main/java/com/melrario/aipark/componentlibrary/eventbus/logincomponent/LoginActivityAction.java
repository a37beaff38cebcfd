/*
 * Event-bus action made of an action name and an optional payload. The string constants are the
 * login-related names the action can carry.
 */
package com.melrario.aipark.componentlibrary.eventbus.logincomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

/**
 * 登录相关EventBus的Action
 */
public class LoginActivityAction extends AIparkEventAction {

    /**
     * 登录成功
     */
    public static final String ACTION_LOGIN_SUCCESS = "loginSuccess";

    /**
     * 退出登录
     */
    public static final String ACTION_LOGOUT = "logOut";

    /**
     * 微信授权成功，data 为授权 code，去绑定手机号
     */
    public static final String ACTION_BIND_PHONE = "bindPhone";

    /**
     * Both action and data are handed to the base event action unchanged.
     */
    public LoginActivityAction(String action, Object data) {
        super(action, data);
    }
}
