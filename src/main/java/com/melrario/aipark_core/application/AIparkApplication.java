/*
 * Keeps the running Application in a static field set in onCreate; getApplicaton returns null
 * until onCreate has run.
 */
package com.melrario.aipark_core.application;

import android.app.Application;

public class AIparkApplication extends Application {
    private static AIparkApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static AIparkApplication getApplicaton() {
        return sApplication;
    }
}
