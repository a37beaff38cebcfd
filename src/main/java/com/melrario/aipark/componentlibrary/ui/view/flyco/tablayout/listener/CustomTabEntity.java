/*
 * Tab data for CommonTabLayout: a title plus selected and unselected icon resource ids, where zero
 * means none.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
