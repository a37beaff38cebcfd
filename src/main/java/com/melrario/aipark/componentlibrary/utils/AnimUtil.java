/*
 * Fades views in and out with the view property animator.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.view.View;

/**
 * 淡入显示、淡出隐藏
 */
public class AnimUtil {

    public static void setShowAnimation(View view, int duration) {
        // Cancelling first stops a running fade-out, whose end action would otherwise set the view
        // to GONE right after it was shown.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    public static void setHideAnimation(View view, int duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
