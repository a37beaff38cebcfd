/*
 * Sets up a window's status and navigation bars through a fluent builder. The static with methods
 * bind it to an activity's window or to a dialog's window. The setters only record choices in
 * fields, resolving color resource ids against the activity right away. Nothing touches the window
 * until init applies every recorded choice in one pass, so init must be called last. The
 * fits-system-windows step changes only a content view that has already been set.
 */
package com.melrario.aipark.componentlibrary.ui.view.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，设置状态栏/导航栏颜色和深色图标
 */
public class ImmersionBar {
    private final Activity mActivity;
    private final Window mWindow;
    /**
     * Defaults to transparent, so init clears the status bar color even when no color setter was
     * called.
     */
    private int mStatusBarColor = Color.TRANSPARENT;
    /**
     * Null means init leaves the window's current navigation bar color unchanged.
     */
    private Integer mNavigationBarColor;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarDarkIcon;
    private boolean mAutoNavigationBarDarkMode;
    private boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity, Window window) {
        mActivity = activity;
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    /**
     * The activity is kept only for resolving color resources; the dialog's window is the one init
     * changes.
     */
    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(activity, dialog.getWindow());
    }

    /**
     * 不按窗口保存状态，无需释放
     */
    public static void destroy(Activity activity, Dialog dialog) {
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mStatusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        mNavigationBarDarkIcon = darkIcon;
        return this;
    }

    /**
     * 导航栏为浅色时用深色图标
     */
    public ImmersionBar autoNavigationBarDarkModeEnable(boolean enable, float alpha) {
        // When enabled, init replaces any value given to navigationBarDarkIcon with one derived
        // from the bar's actual color. Disabling also resets the dark-icon flag, so
        // navigationBarDarkIcon(true) must be called again afterwards to get dark icons.
        mAutoNavigationBarDarkMode = enable;
        if (!enable) {
            mNavigationBarDarkIcon = false;
        }
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        // Clearing the translucent flag and adding the system-bar-backgrounds flag are what let
        // setStatusBarColor take effect.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(mStatusBarColor);
        if (mNavigationBarColor != null) {
            mWindow.setNavigationBarColor(mNavigationBarColor);
        }
        if (mAutoNavigationBarDarkMode) {
            // Forcing full alpha makes the contrast check treat a translucent bar color as opaque.
            // Dark icons are chosen when black contrasts more than white, so a white bar gets dark
            // icons and a black bar gets light ones.
            int navColor = ColorUtils.setAlphaComponent(mWindow.getNavigationBarColor(), 255);
            mNavigationBarDarkIcon = ColorUtils.calculateContrast(Color.BLACK, navColor)
                    > ColorUtils.calculateContrast(Color.WHITE, navColor);
        }
        View decor = mWindow.getDecorView();
        // Existing visibility flags are kept, and the two layout flags draw content under the
        // status bar. Each light flag is set or cleared explicitly, so an earlier init call cannot
        // leave a stale icon style behind.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = mStatusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = mNavigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
        ViewGroup content = mWindow.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content frame gets the fits setting; requestApplyInsets
            // makes it re-read the insets so its padding changes right away.
            content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
            content.getChildAt(0).requestApplyInsets();
        }
        if (mKeyboardEnable) {
            // Resize mode is only ever set, never undone: passing false leaves the current
            // soft-input mode as it is.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
