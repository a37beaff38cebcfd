/*
 * Shows short or long toasts; the Safe variants run at once on the main looper and are posted to
 * it from any other thread.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Safe 版本可在任意线程调用，切到主线程显示
 */
public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastSafe(Context context, String msg) {
        runOnMain(() -> showShortToast(context, msg));
    }

    public static void showLongToastSafe(Context context, String msg) {
        runOnMain(() -> showLongToast(context, msg));
    }

    private static void runOnMain(Runnable runnable) {
        // A thread without a looper gets null from myLooper, which also differs from the main
        // looper, so such calls are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
