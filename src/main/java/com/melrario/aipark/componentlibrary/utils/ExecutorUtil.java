/*
 * Creates a new ScheduledThreadPoolExecutor on each call. The singleton keeps no reference to it,
 * so the caller owns it and must shut it down.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ExecutorUtil {
    private static final ExecutorUtil INSTANCE = new ExecutorUtil();

    public static ExecutorUtil getInstance() {
        return INSTANCE;
    }

    public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
        return new ScheduledThreadPoolExecutor(corePoolSize);
    }
}
