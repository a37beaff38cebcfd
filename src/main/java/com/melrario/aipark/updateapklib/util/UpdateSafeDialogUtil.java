/*
 * Dismisses a dialog only if it is showing and its host activity, when one can be found, is
 * neither finishing nor destroyed.
 */
package com.melrario.aipark.updateapklib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 关闭对话框：未显示或所在页面已销毁时不做任何事
 */
public class UpdateSafeDialogUtil {

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers until an Activity or a plain context is reached; a dialog
        // with no activity behind it is dismissed normally.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.dismiss();
    }
}
