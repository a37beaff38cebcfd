// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.geocoder;

public class BusinessArea {
    private final String name;

    BusinessArea(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
