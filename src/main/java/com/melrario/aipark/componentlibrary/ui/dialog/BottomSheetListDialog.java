/*
 * Builds a vertical list of centred text rows inside a bottom sheet, one fixed-height row per
 * string with thin dividers between them. A tap reports the dialog, the row's text and its index
 * to the caller.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * 底部弹出的文字选项列表，点击某项回调（是否关闭由调用方决定）
 */
public class BottomSheetListDialog {

    public interface BottomSheetOnItemClick {
        void onItemClick(BottomSheetDialog bottomSheetDialog, String item, int itemPosition);
    }

    public static void showDialog(Activity activity, List<String> dataList, BottomSheetOnItemClick onItemClick) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // 50 dp converted to pixels; at density 3 each row is 150 px high.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < dataList.size(); i++) {
            // A divider is added only before rows after the first, so n items get n - 1 dividers.
            // An empty list shows an empty sheet.
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(0xffeeeeee);
                // The divider height of 1 is in raw pixels, not dp.
                content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // A final copy is needed because the lambda cannot capture the changing loop variable
            // i.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(dataList.get(i));
            item.setTextSize(16);
            item.setTextColor(0xff333333);
            item.setGravity(Gravity.CENTER);
            // The dialog is not dismissed here. The callback receives it so the caller can decide
            // whether to close it.
            item.setOnClickListener(v -> onItemClick.onItemClick(dialog, dataList.get(position), position));
            content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        dialog.setContentView(content);
        dialog.show();
    }
}
