/*
 * Log helpers that write to android.util.Log under AIparkSetting's tag only while its debug flag
 * is on; otherwise each call does nothing.
 */
package com.melrario.aipark_core.util;

import android.util.Log;

import com.melrario.aipark_core.AIparkSetting;

/**
 * 调试模式下输出日志
 */
public class AIparkLogUtil {

    public static void v(String msg) {
        if (AIparkSetting.isDebug()) Log.v(AIparkSetting.getLogTag(), msg);
    }

    public static void d(String msg) {
        if (AIparkSetting.isDebug()) Log.d(AIparkSetting.getLogTag(), msg);
    }

    public static void e(String msg) {
        if (AIparkSetting.isDebug()) Log.e(AIparkSetting.getLogTag(), msg);
    }
}
