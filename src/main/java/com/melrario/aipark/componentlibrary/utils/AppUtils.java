/*
 * Static helpers for click throttling, the soft keyboard, the clipboard, location checks, package
 * and device info, and copying assets to disk. The two throttles keep static state guarded by the
 * class lock. One is a single global last-click time; the other is a map of last navigation times
 * per route path. Version lookups fall back to an empty name or to code 0 when the package cannot
 * be found.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.melrario.aipark.componentlibrary.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    private static long sLastClickTime;
    /**
     * Keyed by route path; each entry holds the elapsedRealtime of the last navigation to that
     * path that was let through.
     */
    private static final Map<String, Long> sLastRouteTime = new HashMap<>();

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * 距上次点击不足 interval 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot reset or stretch the
        // window.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < interval;
        // Only an accepted click moves the timestamp. With interval 500, clicks at 0, 300 and 600
        // ms give false, true, false: 300 is rejected, and 600 is measured from 0.
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }

    /**
     * 同一路径 500 毫秒内重复跳转时返回 true
     */
    public static synchronized boolean isTimeTooShort(String path) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastRouteTime.get(path);
        // A blocked call leaves the stored time unchanged, so the 500 ms window counts from the
        // last navigation that went through.
        if (last != null && now - last < 500) {
            return true;
        }
        sLastRouteTime.put(path, now);
        return false;
    }

    public static void hideIME(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used so the hide request still
        // targets this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setSimulateClick(View view) {
        view.performClick();
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * GPS 已打开且已授予定位权限
     */
    public static boolean isGPSAndPermissionOpen() {
        Context context = BaseApp.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough, but the GPS provider itself must be enabled;
        // network location alone gives false.
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permission && lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(Context context) {
        try {
            // PackageInfoCompat returns the full long version code on every platform level, the
            // same long that UpdateManager compares.
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 把 assets/assetDir 下的文件复制到 destDir
     */
    public static void copyFilesFromAssets(Context context, String assetDir, String destDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null) return;
            // Only the names listed directly under assetDir are copied, each placed flat into
            // destDir.
            new File(destDir).mkdirs();
            // One 8 KB buffer is reused for every file.
            byte[] buffer = new byte[8192];
            for (String name : names) {
                try (InputStream in = context.getAssets().open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(destDir, name))) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy deletes the partial file so destDir keeps no truncated copy;
                    // the remaining files are still attempted.
                    new File(destDir, name).delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
