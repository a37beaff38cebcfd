// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final Places.Place place;

    /** place null: no known place near the point, every field is empty. */
    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place == null ? "" : place.province + place.city + place.district + place.address;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public List<BusinessArea> getBusinessAreas() {
        List<BusinessArea> areas = new ArrayList<>();
        if (place != null && place.businessArea != null) {
            areas.add(new BusinessArea(place.businessArea));
        }
        return areas;
    }

    public List<RegeocodeRoad> getRoads() {
        List<RegeocodeRoad> roads = new ArrayList<>();
        if (place != null && place.road != null) {
            roads.add(new RegeocodeRoad(place.road));
        }
        return roads;
    }
}
