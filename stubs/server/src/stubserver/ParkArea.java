// Part of the backend stand-in (see StubServer): parks and their berths around a position, park search by name, and
// the parking-fee rule of a park (ParkApiService). Coordinates are the app's int units: thousandths of a degree.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ParkArea implements Area {
    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/park/aroundParkList", r -> around(r, (int) r.num("latitude", 0), (int) r.num("longitude", 0),
                (int) r.num("distance", 2000)));
        s.on("GET", "/app/2.0/park/byName", r -> {
            String name = r.str("parkName", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : around(r, (int) r.num("latitude", 0), (int) r.num("longitude", 0), Integer.MAX_VALUE)) {
                if (p.get("parkName").getAsString().contains(name)) {
                    out.add(p);
                }
            }
            return out;
        });
    }

    /** The parks within the distance (metres) of the point, nearest first, each with its distance and free berths. */
    static List<JsonObject> around(Req r, int lat, int lng, int distance) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.list("parks")) {
            JsonObject p = view(r, e.getAsJsonObject());
            int d = metres(lat, lng, p.get("latitude").getAsInt(), p.get("longitude").getAsInt());
            if (d <= distance) {
                p.addProperty("distance", d);
                out.add(p);
            }
        }
        out.sort(Comparator.comparingInt(p -> p.get("distance").getAsInt()));
        return out;
    }

    /** A park as the app reads it: its seed fields plus free berths counted from the cars parked in it now. */
    static JsonObject view(Req r, JsonObject park) {
        JsonObject p = park.deepCopy();
        p.addProperty("parkId", park.get("id").getAsString());
        p.remove("rule");
        int parked = Req.where(Req.where(r.list("parkRecords"), "parkId", park.get("id").getAsString()), "status", "2").size();
        JsonArray berths = p.has("berthVOList") ? p.getAsJsonArray("berthVOList") : new JsonArray();
        for (JsonElement b : berths) {
            JsonObject berth = b.getAsJsonObject();
            boolean taken = Req.first(Req.where(r.list("parkRecords"), "berthId", berth.get("berthId").getAsString()), "status", "2") != null;
            berth.addProperty("berthState", taken ? 1 : 0);
        }
        p.addProperty("berthsAvailable", Math.max(0, p.get("amount").getAsInt() - parked));
        JsonObject good = Req.first(r.list("appointmentGoods"), "parkId", park.get("id").getAsString());   // what the map card books
        if (good != null) {
            p.add("appointmentGoodId", good.get("id"));
        }
        return p;
    }

    /** Great-circle distance in metres between two points in the app's int units. */
    public static int metres(int lat1, int lng1, int lat2, int lng2) {
        double a1 = Math.toRadians(lat1 / 1000d);
        double a2 = Math.toRadians(lat2 / 1000d);
        double dLat = a2 - a1;
        double dLng = Math.toRadians((lng2 - lng1) / 1000d);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /**
     * The fee in fen of a stay from entry to exit (ms) under the park's rule: free within freeMinutes, otherwise
     * unitFee for each started unitMinutes, at most dayCap for each started 24 hours.
     */
    public static int fee(JsonObject park, long entry, long exit) {
        JsonObject rule = park.getAsJsonObject("rule");
        long minutes = Math.max(0, (exit - entry) / 60000);
        if (minutes <= rule.get("freeMinutes").getAsInt()) {
            return 0;
        }
        long days = minutes / 1440;
        long rest = minutes % 1440;
        int unit = rule.get("unitMinutes").getAsInt();
        int cap = rule.get("dayCap").getAsInt();
        long restFee = Math.min(cap, ((rest + unit - 1) / unit) * rule.get("unitFee").getAsInt());
        return (int) (days * cap + restFee);
    }
}
