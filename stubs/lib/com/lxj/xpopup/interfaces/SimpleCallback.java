// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Told of a popup's life; beforeDismiss runs when dismiss() starts, before the popup goes away. */
public class SimpleCallback {
    public void beforeDismiss(BasePopupView popupView) {
    }
}
