package com.melrario.aipark.componentlibrary.http.response.common;

/**
 * Login response holding the session id that the one-tap login saves through UserManager.
 */
public class ThirdLoginEntity {
    public String sessionId;
}
