// Stand-in for the AMap search SDK (com.amap.api.services): answers from the place list in stubs/lib/amap-places.json; only the members this app calls.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in helper, not part of the SDK: the place list that stands in for the search server, read
 * once from the file named by the JVM setting amap.places (default stubs/lib/amap-places.json).
 */
public class Places {

    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String citycode;
        public String district;
        public String adcode;
        public String businessArea;
        public String road;
        public double lat;
        public double lng;

        public float distanceTo(LatLonPoint point) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(point.getLatitude(), point.getLongitude()));
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            String path = System.getProperty("amap.places", "stubs/lib/amap-places.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                places = new Gson().fromJson(reader, new TypeToken<List<Place>>() { }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("AMap place list not readable: " + path, e);
            }
        }
        return places;
    }
}
