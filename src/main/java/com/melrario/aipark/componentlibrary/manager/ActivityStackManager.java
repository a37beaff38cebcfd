/*
 * Process-wide singleton list of live activities in push order, so the last element is the top.
 * Callers push on creation and pop on destruction. The two finish methods both call finish and
 * drop matching activities from the list at once, without waiting for pop.
 */
package com.melrario.aipark.componentlibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：页面创建时 push，销毁时 pop；按类的 simpleName 查找页面
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Ordered oldest to newest, and it keeps each pushed activity referenced until it is popped or
     * removed by a finish method.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        mActivities.add(activity);
    }

    public void pop(Activity activity) {
        mActivities.remove(activity);
    }

    public boolean isEmptyActivity() {
        return mActivities.isEmpty();
    }

    /**
     * 栈顶页面，栈空时为 null
     */
    public Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 关闭栈中所有该名称的页面
     */
    public void finishActivity(String simpleName) {
        // Iterates over a copy because the loop removes from mActivities, which would otherwise
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    /**
     * 关闭除该名称页面以外的所有页面
     */
    public void popAllActivityExceptOne(String simpleName) {
        // Uses the same copy-then-remove pattern; if no activity has that simple name, every
        // activity is finished.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }
}
