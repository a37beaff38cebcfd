/*
 * Builds a bottom-sheet rating dialog from a layout and hides the left icon of its title bar. It
 * hands the dialog to the caller's CallBack before showing it, so the caller can wire up the views
 * first, and it forwards dismissal to Dismiss().
 */
package com.melrario.aipark.componentlibrary.ui.controller;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

/**
 * 底部弹出的车场评分框（标题栏 R.id.titlebar，星级 R.id.comment_star），由调用方在 CallBack 里接上事件
 */
public class BottomSheetDialogController {

    public interface CallBack {
        /**
         * Called once per showCommentAlertDialog, after the content is set and before show().
         */
        void CallBack(BottomSheetDialog mBottomSheetDialog);

        /**
         * 评分框关闭
         */
        void Dismiss();
    }

    public static void showCommentAlertDialog(Activity activity, CallBack callBack) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.common_dialog_park_comment);
        CommonTitleBar titleBar = dialog.findViewById(R.id.titlebar);
        titleBar.setIvLeftVisable(false);
        // Runs on every dismissal, whether the user cancels or code dismisses the dialog.
        dialog.setOnDismissListener(d -> callBack.Dismiss());
        // Runs before show(), so the listeners the caller attaches are in place when the sheet
        // appears.
        callBack.CallBack(dialog);
        dialog.show();
    }
}
