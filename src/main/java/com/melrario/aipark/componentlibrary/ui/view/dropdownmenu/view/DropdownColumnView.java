/*
 * Vertical list of option rows for one dropdown column. setSingleRowList supplies the options and
 * a starting selection, setButton links the header button, and show rebuilds one 44dp TextView row
 * per option. Setting a multiple-choice listener chooses the mode. With it, a click toggles the
 * option and reports a copy of the selection. Without it, a click replaces the selection, writes
 * its text to the button, closes the menu through DropdownUtils.hide and notifies the
 * single-choice listener.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.concat.DropdownI;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.pojo.DropdownItemObject;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.utils.DropdownUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单内容列：单选时选中即收起并把选项文字显示到按钮上；多选时每次点击切换并回调全部选中项
 */
public class DropdownColumnView extends LinearLayout {
    private List<DropdownItemObject> mList = new ArrayList<>();
    /**
     * Holds references to the objects in mList; contains and remove match them by identity.
     */
    private final List<DropdownItemObject> mSelected = new ArrayList<>();
    private DropdownI.SingleRow mSingleRow;
    private DropdownI.SingleMultipleRow mSingleMultipleRow;
    private DropdownButton mButton;

    public DropdownColumnView(Context context) {
        this(context, null);
    }

    public DropdownColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public DropdownColumnView setSingleRow(DropdownI.SingleRow singleRow) {
        mSingleRow = singleRow;
        return this;
    }

    public DropdownColumnView setSingleMultipleRow(DropdownI.SingleMultipleRow singleMultipleRow) {
        mSingleMultipleRow = singleMultipleRow;
        return this;
    }

    /**
     * @param selectedIndex 默认选中项，-1 为不选
     */
    public DropdownColumnView setSingleRowList(List<DropdownItemObject> list, int selectedIndex) {
        mList = list;
        mSelected.clear();
        // An index outside 0..size-1, such as -1, leaves nothing selected. The list itself is
        // stored by reference.
        if (selectedIndex >= 0 && selectedIndex < list.size()) {
            mSelected.add(list.get(selectedIndex));
        }
        return this;
    }

    public DropdownColumnView setButton(DropdownButton button) {
        mButton = button;
        return this;
    }

    public void show() {
        // Rows are rebuilt on every call, so show also picks up a list changed by
        // setSingleRowList.
        removeAllViews();
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (DropdownItemObject item : mList) {
            TextView row = new TextView(getContext());
            row.setText(item.text);
            row.setTextSize(14);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(v -> onItemClick(item));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // In single-choice mode with a starting selection, setButton must be called before show
        // because mButton is used here.
        if (mSingleMultipleRow == null && !mSelected.isEmpty()) {
            mButton.setText(mSelected.get(0).text);
        }
        refreshRows();
    }

    private void onItemClick(DropdownItemObject item) {
        if (mSingleMultipleRow != null) {
            // remove returns false when the item is absent, and the item is then added: with [A],
            // clicking B gives [A, B], then clicking A gives [B].
            if (!mSelected.remove(item)) {
                mSelected.add(item);
            }
            refreshRows();
            // A copy is passed, so later toggles do not change the list the listener received.
            mSingleMultipleRow.onSingleMultipleChanged(new ArrayList<>(mSelected));
        } else {
            mSelected.clear();
            mSelected.add(item);
            refreshRows();
            mButton.setText(item.text);
            // This closes every column and the mask through DropdownUtils' static state, not just
            // this column.
            DropdownUtils.hide();
            if (mSingleRow != null) {
                mSingleRow.onSingleChanged(item);
            }
        }
    }

    private void refreshRows() {
        // Child i is taken to be the row for mList.get(i), which holds after show because it adds
        // one row per option in list order.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(mSelected.contains(mList.get(i)) ? 0xff0f6eff : 0xff333333);
        }
    }
}
