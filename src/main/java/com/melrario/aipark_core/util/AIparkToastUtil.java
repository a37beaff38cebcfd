/*
 * Shows toasts with the application instance from AIparkApplication, so no activity is needed, but
 * AIparkApplication.onCreate must have run first.
 */
package com.melrario.aipark_core.util;

import android.widget.Toast;

import com.melrario.aipark_core.application.AIparkApplication;

public class AIparkToastUtil {

    public static void showToastShort(String msg) {
        Toast.makeText(AIparkApplication.getApplicaton(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String msg) {
        Toast.makeText(AIparkApplication.getApplicaton(), msg, Toast.LENGTH_LONG).show();
    }
}
