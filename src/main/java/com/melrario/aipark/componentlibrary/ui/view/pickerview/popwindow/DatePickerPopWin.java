/*
 * Shows a bottom popup with a cancel/confirm bar above year, month and day number pickers. The
 * Builder collects texts, colors, sizes, the year range, the order and an initial date, and the
 * private constructor builds the whole view tree from it in one go. Changing the year or the month
 * recomputes the last valid day, so the day picker cannot offer a day such as February 30. Confirm
 * reads all three pickers, formats the date, calls the listener and dismisses; cancel only
 * dismisses. showPopWin anchors the popup to the bottom of an activity's window.
 */
package com.melrario.aipark.componentlibrary.ui.view.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的年/月/日选择，确定时回调所选日期（dateDesc 为 yyyy-MM-dd）
 */
public class DatePickerPopWin extends PopupWindow {
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;

    public interface OnDatePickedListener {
        /**
         * Month is 1 to 12, not Calendar's zero-based month. In dateDesc the month and day are
         * zero-padded, so month 3 and day 5 appear as 03 and 05.
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 16;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#0F6EFF");
        private int minYear = 1900;
        /**
         * Computed when the Builder is created, so the default upper bound is the year after the
         * current one.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private boolean showDayMonthYear;
        private boolean showDay = true;
        /**
         * Null means the pickers start at today's date.
         */
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * true 时按 日-月-年 排列，否则 年-月-日
         */
        public Builder showDayMonthYear(boolean showDayMonthYear) {
            this.showDayMonthYear = showDayMonthYear;
            return this;
        }

        public Builder isShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        /**
         * @param dateChose 初始日期 yyyy-MM-dd
         */
        public Builder dateChose(String dateChose) {
            // Must be three hyphen-separated integers. The constructor parses it with split and
            // parseInt, so any other form throws when build is called.
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private DatePickerPopWin(Builder builder) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp converted to pixels; the button bar uses the full value horizontally and half of it
        // vertically.
        int padding = (int) (16 * density);

        Calendar chose = Calendar.getInstance();
        if (builder.dateChose != null) {
            String[] parts = builder.dateChose.split("-");
            // The month is shifted to Calendar's zero-based form. Calendar.getInstance is lenient,
            // so out-of-range parts roll over instead of failing; for example, day 31 of month 2
            // lands in March.
            chose.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        mYearPicker = newPicker(context, builder, builder.minYear, builder.maxYear, chose.get(Calendar.YEAR));
        mMonthPicker = newPicker(context, builder, 1, 12, chose.get(Calendar.MONTH) + 1);
        // The day range comes from the chosen month's length, for example 28 or 29 for February.
        mDayPicker = newPicker(context, builder, 1, chose.getActualMaximum(Calendar.DAY_OF_MONTH), chose.get(Calendar.DAY_OF_MONTH));
        // Rebuilds a Calendar on day 1 of the picked month, so a selected day beyond that month's
        // end cannot push it into the next month. Lowering the maximum, say from 31 to 30, makes
        // NumberPicker clamp a selected 31 down to 30.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> {
            Calendar c = Calendar.getInstance();
            c.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
            mDayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        // Both year and month need the listener because leap years change February's length: 29
        // days in a leap year, 28 otherwise.
        mYearPicker.setOnValueChangedListener(monthChanged);
        mMonthPicker.setOnValueChangedListener(monthChanged);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        TextView cancel = newButton(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        // Cancel dismisses without calling the listener.
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = newButton(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        confirm.setOnClickListener(v -> {
            // Values are read at click time, so the listener gets what the pickers show, including
            // a day that was just clamped.
            int year = mYearPicker.getValue(), month = mMonthPicker.getValue(), day = mDayPicker.getValue();
            builder.listener.onDatePickCompleted(year, month, day,
                    String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day));
            dismiss();
        });
        bar.addView(cancel);
        // A zero-width view with weight 1 fills the gap, pushing cancel to the left edge and
        // confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        NumberPicker[] order = builder.showDayMonthYear
                ? new NumberPicker[]{mDayPicker, mMonthPicker, mYearPicker}
                : new NumberPicker[]{mYearPicker, mMonthPicker, mDayPicker};
        for (NumberPicker picker : order) {
            // With showDay false the day picker is still built and still read on confirm, so the
            // listener receives its value, which is the initial day unless the month change
            // clamped it.
            if (picker == mDayPicker && !builder.showDay) {
                continue;
            }
            // Equal weights give each added picker the same share of the width.
            pickers.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(pickers);

        setContentView(root);
        // Focusable together with outside-touchable makes a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static NumberPicker newPicker(Context context, Builder builder, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // With wrapping off, scrolling stops at the ends of the range instead of cycling, for
        // example from 12 back to 1.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This setTextSize takes pixels, so the sp size is multiplied by scaledDensity. The
            // method exists only from API 29, so older versions keep the platform's default size.
            picker.setTextSize(builder.viewTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        return picker;
    }

    private static TextView newButton(Context context, String text, int color, int textSize) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        // The one-argument TextView.setTextSize treats the value as sp.
        button.setTextSize(textSize);
        return button;
    }

    public void showPopWin(Activity activity) {
        // The decor view serves only as the anchor for the window token; bottom gravity with zero
        // offsets puts the popup against the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
