/*
 * Horizontal row with a label on the left, read once from android:text in XML, and a right-aligned
 * value TextView that fills the remaining width and is updated through setValue.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左侧名称（android:text）右侧值的一行
 */
public class CommonKeyValueItemView extends LinearLayout {
    private final TextView mValue;

    public CommonKeyValueItemView(Context context) {
        this(context, null);
    }

    public CommonKeyValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // Only android:text is requested, so it sits at index 0; the label has no setter after
        // construction.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView key = new TextView(context);
        key.setText(a.getText(0));
        a.recycle();
        key.setTextSize(14);
        key.setTextColor(0xff666666);
        addView(key, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mValue = new TextView(context);
        mValue.setTextSize(14);
        mValue.setTextColor(0xff333333);
        mValue.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all leftover space; END gravity pushes its text
        // to the right edge, and the 12dp margin separates it from the label.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = padding;
        addView(mValue, lp);
    }

    public void setValue(CharSequence value) {
        mValue.setText(value);
    }
}
