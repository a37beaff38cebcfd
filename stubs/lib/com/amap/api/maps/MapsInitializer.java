// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps;

import android.content.Context;

/** Keeps the user's privacy answers; the search stand-in (GeocodeSearch) refuses to start without them. */
public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Stand-in helper: the privacy text was shown and agreed to. */
    public static boolean isPrivacyAccepted() {
        return privacyShown && privacyAgreed;
    }
}
