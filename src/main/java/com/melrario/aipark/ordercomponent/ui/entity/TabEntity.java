/*
 * Tab item that supplies only a title to the tab layout. Both icon getters return 0, so the tabs
 * carry no icon resource.
 */
package com.melrario.aipark.ordercomponent.ui.entity;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
