// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Input tips: the places whose name or address contains the keyword, reported on the main looper. */
public class Inputtips {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean inCity = query.city == null || query.city.isEmpty() || query.city.equals(place.city);
            // Results come from substring matching of the keyword against the local place list,
            // with same-city places first, unlike the real SDK, which asks the AMap server; an
            // empty or blank keyword gives no tips here.
            if (!keyword.isEmpty() && (inCity || !query.cityLimit)
                    && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        Comparator<Places.Place> order = Comparator.comparing(place -> query.city != null && !query.city.equals(place.city));
        if (query.location != null) {
            order = order.thenComparingDouble(place -> place.distanceTo(query.location));
        }
        found.sort(order);
        List<Tip> tips = new ArrayList<>();
        for (Places.Place place : found) {
            Tip tip = new Tip();
            tip.setName(place.name);
            tip.setAddress(place.address);
            tip.setDistrict(place.province + place.city + place.district);
            tip.setPostion(new LatLonPoint(place.lat, place.lng));
            tips.add(tip);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
