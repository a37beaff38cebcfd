/*
 * Plain event payload whose two public flags are set in the constructor and stay writable
 * afterward.
 */
package com.melrario.aipark.componentlibrary.update;

/**
 * updateDialogShow 事件的数据：是否弹出了更新框，是否为用户手动检查
 */
public class UpdateEventVo {
    public boolean isUpdateDialogShow;
    public boolean isManual;

    public UpdateEventVo(boolean isUpdateDialogShow, boolean isManual) {
        this.isUpdateDialogShow = isUpdateDialogShow;
        this.isManual = isManual;
    }
}
