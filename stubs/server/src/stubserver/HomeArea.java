// Part of the backend stand-in (see StubServer): the home screen's paths. Cities (list, weather, the member's city),
// the home function icons, adverts (type 1 home banner, type 2 splash), news, their pictures (/img/<name>: the files
// of stubs/server/img), the member's collected parks, messages
// (system messages kept as state, pay messages read from paid payment orders, charge messages are ChargeArea's;
// unread = newer than the member's last "read all"), the unpaid-fee reminder and the parking-record cards (read from "parkRecords": status
// "1" unpaid after exit, "2" in the park, "3" paid); the in-lot pay notice is OrderArea's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeArea implements Area {
    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/city/list", r -> {
            Map<String, List<JsonObject>> groups = new TreeMap<>();
            for (JsonElement e : r.list("cities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject city = new JsonObject();
                for (String f : new String[]{"areaId", "areaName", "latitude", "longitude"}) {
                    city.add(f, c.get(f));
                }
                groups.computeIfAbsent(c.get("letter").getAsString(), k -> new ArrayList<>()).add(city);
            }
            return groups;
        });
        s.on("POST", "/app/2.0/member/changeCity", r -> {
            JsonObject member = r.member();
            JsonObject city = Req.first(r.list("cities"), "areaId", r.need("areaId"));
            if (city == null) {
                throw new StubServer.ApiError(Req.REFUSED, "暂未开通该城市");
            }
            member.addProperty("areaId", city.get("areaId").getAsString());
            return null;
        });
        s.on("GET", "/app/2.0/realTime/info", r -> {
            JsonObject city = cityNamed(r, r.str("cityName"));
            JsonObject info = new JsonObject();
            info.add("weatherInfo", city == null || !city.has("weather") ? JsonNull.INSTANCE : city.get("weather"));
            return info;
        });
        s.on("GET", "/app/2.0/queryAppHomeConfig", r -> Req.first(r.list("homeIcons"), "client", r.str("client", "1")));
        s.on("POST", "/app/2.0/advert/bannerFlicker", r -> {
            String type = r.need("type");
            JsonArray own = new JsonArray();
            JsonArray third = new JsonArray();
            for (JsonElement e : inArea(r, Req.where(r.list("adverts"), "type", type))) {
                JsonObject ad = e.getAsJsonObject();
                boolean isThird = ad.has("actionType");   // a third-party ad: landing page or app download, with report URLs
                JsonObject bean = new JsonObject();
                for (String f : isThird ? new String[]{"actionType", "landing", "deeplink", "imgUrl", "exposureUrls", "clickUrls"}
                        : new String[]{"jumpUrlType", "jumpUrl", "imgUrl"}) {
                    bean.add(f, ad.get(f));
                }
                (isThird ? third : own).add(AppArea.absolute(r, bean));
            }
            JsonObject data = new JsonObject();
            data.add("third", third);
            data.add("aipark", own);
            return data;
        });
        s.on("GET", "/img/{file}", r -> r.server.file("img/" + r.str("file"), "image/png"));
        s.on("POST", "/app/2.0/information/homePage/list", r -> page(r, news(r, Req.where(r.list("news"), "homePage", "1"))));
        s.on("POST", "/app/2.0/information/list", r -> {
            JsonArray all = r.list("news");
            String category = r.str("categoryId", "0");
            return page(r, news(r, "0".equals(category) ? all : Req.where(all, "categoryId", category)));
        });
        s.on("GET", "/app/2.0/parkCollection/list", r -> {
            int lat = (int) r.num("latitude", 0);
            int lng = (int) r.num("longitude", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("parkCollections"), "memberId", r.member().get("id").getAsString())) {
                JsonObject c = e.getAsJsonObject();
                JsonObject p = ParkArea.view(r, Req.byId(r.list("parks"), c.get("parkId").getAsString()));
                p.addProperty("parkCollectionId", c.get("id").getAsString());
                p.addProperty("distance", ParkArea.metres(lat, lng, p.get("latitude").getAsInt(), p.get("longitude").getAsInt()));
                p.addProperty("topState", c.get("top").getAsInt());
                p.addProperty("collectionState", 1);
                out.add(p);
            }
            out.sort(Comparator.comparingInt((JsonObject p) -> -p.get("topState").getAsInt())
                    .thenComparingInt(p -> p.get("distance").getAsInt()));
            return out;
        });
        s.on("GET", "/app/2.0/message", r -> {
            JsonObject member = r.member();
            long read = member.has("msgReadTime") ? member.get("msgReadTime").getAsLong() : 0;
            int unread = 0;
            List<JsonObject> all = messages(r, member, null);
            for (JsonElement e : Req.where(r.list("chargeMessages"), "memberId", member.get("id").getAsString())) {
                all.add(e.getAsJsonObject());
            }
            for (JsonObject m : all) {
                unread += ms(m.get("createdTime")) > read ? 1 : 0;
            }
            for (JsonObject p : paid(r, member)) {
                unread += p.get("paidTime").getAsLong() > read ? 1 : 0;
            }
            JsonObject value = new JsonObject();
            value.addProperty("unreadTotal", unread);
            return value;
        });
        s.on("POST", "/app/2.0/message/allRead", r -> {
            r.member().addProperty("msgReadTime", Req.now());
            return null;
        });
        s.on("POST", "/app/2.0/message/system/list", r -> page(r, messages(r, r.member(), "system")));
        s.on("POST", "/app/2.0/message/pay/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : paid(r, r.member())) {
                JsonObject m = new JsonObject();
                m.addProperty("payTime", text(p.get("paidTime").getAsLong()));
                m.addProperty("money", p.get("money").getAsInt());
                m.addProperty("totalMoney", p.has("totalMoney") ? p.get("totalMoney").getAsInt() : p.get("money").getAsInt());
                m.addProperty("payType", "balance".equals(p.get("payChannel").getAsString()) ? 1 : 0);
                out.add(m);
            }
            return page(r, out);
        });
        s.on("GET", "/app/2.0/order/getDebtOrderMoney", r -> {
            JsonObject member = r.member();
            JsonObject closed = Req.first(r.list("debtRemind"), "memberId", member.get("id").getAsString());
            long closedTime = closed == null ? -1 : closed.get("closedTime").getAsLong();
            int money = 0;
            boolean remind = false;
            for (JsonObject rec : records(r, member, "1")) {
                money += fee(r, rec);
                remind |= ms(rec.get("exitTime")) > closedTime;
            }
            return String.valueOf(remind ? money : 0);
        });
        s.on("GET", "/app/2.0/order/debtRemind/close", r -> {
            String memberId = r.member().get("id").getAsString();
            JsonObject closed = Req.first(r.list("debtRemind"), "memberId", memberId);
            if (closed == null) {
                closed = new JsonObject();
                closed.addProperty("memberId", memberId);
                r.list("debtRemind").add(closed);
            }
            closed.addProperty("closedTime", Req.now());
            return null;
        });
        s.on("GET", "/app/2.0/parkrecord/getRecords/in", r -> {
            JsonObject member = r.member();
            List<JsonObject> cards = new ArrayList<>();
            for (String status : new String[]{"2", "1"}) {
                for (JsonObject rec : records(r, member, status)) {
                    JsonObject card = new JsonObject();
                    card.add("2".equals(status) ? "parkRecord" : "debtOrderVO", record(r, rec));
                    cards.add(card);
                }
            }
            return cards;
        });
    }

    /** The city whose name the given name contains (as the app matches city names), or null. */
    static JsonObject cityNamed(Req r, String name) {
        for (JsonElement e : r.list("cities")) {
            if (name != null && name.contains(e.getAsJsonObject().get("areaName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items for the request's area (areaId; 0 or none = no city chosen): those of that city and those of all. */
    static JsonArray inArea(Req r, JsonArray items) {
        String area = r.str("areaId", "0");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("areaId") || o.get("areaId").getAsString().equals(area)) {
                out.add(o);
            }
        }
        return out;
    }

    /** News of the request's area, newest first, as the app reads them. */
    static List<JsonObject> news(Req r, JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : inArea(r, items)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("title", n.get("title"));
            info.add("publishTime", n.get("publishTime"));
            info.add("converUrlList", n.get("converUrlList"));
            out.add(AppArea.absolute(r, info).getAsJsonObject());
        }
        out.sort(Comparator.comparing((JsonObject n) -> n.get("publishTime").getAsString()).reversed());
        return out;
    }

    /** The page pageNum (from 1) of pageSize items. */
    static List<JsonObject> page(Req r, List<JsonObject> all) {
        int size = (int) r.num("pageSize", 10);
        int from = Math.max(0, (int) (r.num("pageNum", 1) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** The member's system messages (kind null: all kinds), newest first; a message without memberId goes to all. */
    static List<JsonObject> messages(Req r, JsonObject member, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ((!m.has("memberId") || m.get("memberId").getAsString().equals(member.get("id").getAsString()))
                    && (kind == null || kind.equals(m.get("kind").getAsString()))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> ms(m.get("createdTime"))).reversed());
        return out;
    }

    /** The member's paid payment orders, newest first. */
    static List<JsonObject> paid(Req r, JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Req.where(Req.where(r.list("payments"), "memberId", member.get("id").getAsString()), "status", "paid")) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingLong((JsonObject p) -> p.get("paidTime").getAsLong()).reversed());
        return out;
    }

    /** The member's parking records in the status, latest entry first. */
    static List<JsonObject> records(Req r, JsonObject member, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Req.where(Req.where(r.list("parkRecords"), "memberId", member.get("id").getAsString()), "status", status)) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingLong((JsonObject p) -> ms(p.get("entryTime"))).reversed());
        return out;
    }

    /** The fee of a stay under its park's rule, up to its exit or, for a car still in the park, up to now. */
    static int fee(Req r, JsonObject rec) {
        JsonObject park = Req.byId(r.list("parks"), rec.get("parkId").getAsString());
        long exit = rec.has("exitTime") && !rec.get("exitTime").isJsonNull() ? ms(rec.get("exitTime")) : Req.now();
        return ParkArea.fee(park, ms(rec.get("entryTime")), exit);
    }

    /** A parking record as the app reads it (ParkRecordRespEntity). */
    static JsonObject record(Req r, JsonObject rec) {
        JsonObject park = Req.byId(r.list("parks"), rec.get("parkId").getAsString());
        boolean in = !rec.has("exitTime") || rec.get("exitTime").isJsonNull();
        long entry = ms(rec.get("entryTime"));
        long minutes = Math.max(0, ((in ? Req.now() : ms(rec.get("exitTime"))) - entry) / 60000);
        JsonObject o = new JsonObject();
        o.addProperty("parkRecordId", rec.get("id").getAsString());
        o.addProperty("parkId", park.get("id").getAsString());
        for (String f : new String[]{"parkName", "parkAddress", "parkType", "innerPayable"}) {
            o.add(f, park.get(f));
        }
        o.add("plateNumber", rec.get("plateNumber"));
        o.addProperty("entryTime", text(entry));
        o.addProperty("exitTime", in ? "" : text(ms(rec.get("exitTime"))));
        o.addProperty("parkTime", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
        o.addProperty("shouldPay", fee(r, rec));
        JsonObject berth = rec.has("berthId") && park.has("berthVOList")
                ? Req.first(park.getAsJsonArray("berthVOList"), "berthId", rec.get("berthId").getAsString()) : null;
        o.addProperty("berthCode", berth == null ? "" : berth.get("berthCode").getAsString());
        return o;
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String text(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    /** A time of the state: milliseconds, or text as the server writes times. */
    static long ms(JsonElement time) {
        if (time == null || time.isJsonNull()) {
            return 0;
        }
        String t = time.getAsString();
        if (t.matches("\\d+")) {
            return Long.parseLong(t);
        }
        try {
            return new SimpleDateFormat(TIME).parse(t).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time " + t, e);
        }
    }
}
