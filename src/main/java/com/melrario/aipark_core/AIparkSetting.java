/*
 * Static settings used by AIparkLogUtil: debug is off by default, so nothing is logged until
 * setDebug(true), and the tag starts as AIpark.
 */
package com.melrario.aipark_core;

/**
 * 全局设置：调试开关与日志标签
 */
public class AIparkSetting {
    private static boolean sDebug;
    private static String sLogTag = "AIpark";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setLogTag(String logTag) {
        sLogTag = logTag;
    }

    public static String getLogTag() {
        return sLogTag;
    }
}
