// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup shown as a sheet along the bottom of the screen, with the layout from getImplLayoutId(). */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected int getInnerLayoutId() {
        return getImplLayoutId();
    }

    @Override
    boolean atBottom() {
        return true;
    }
}
