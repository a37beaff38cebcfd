/*
 * Callback interfaces a dropdown column uses to report a selection: one chosen item in
 * single-choice mode, or the full current selection in multiple-choice mode.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.concat;

import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.pojo.DropdownItemObject;

import java.util.List;

/**
 * 下拉菜单选择回调
 */
public interface DropdownI {

    /**
     * 单选
     */
    interface SingleRow {
        void onSingleChanged(DropdownItemObject dropdownItemObject);
    }

    /**
     * 多选，回调当前全部选中项
     */
    interface SingleMultipleRow {
        void onSingleMultipleChanged(List<DropdownItemObject> dropdownItemObjectList);
    }
}
