// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

/**
 * Reverse geocoding over the place list: the address of the nearest place, if one lies within
 * NEAR_METRES of the point (else an empty address), reported on the main looper.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final float NEAR_METRES = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (!MapsInitializer.isPrivacyAccepted()) {
            throw new AMapException("privacy terms not shown and agreed");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place nearest = null;
        for (Places.Place place : Places.all()) {
            if (place.distanceTo(query.point) <= NEAR_METRES
                    && (nearest == null || place.distanceTo(query.point) < nearest.distanceTo(query.point))) {
                nearest = place;
            }
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest));
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        }, 500);   // a lookup over the network: answered after the requests sent before it
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
