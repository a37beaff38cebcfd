// Part of the backend stand-in (see StubServer): what the map screens reach about one park (detail, berth outlook,
// fee rule, collecting it, grading and correcting it), park search by name, park subscriptions, and parking
// appointments (goods of the parks in "appointmentGoods", orders in "appointmentOrders", the deposit paid as a payment
// order of kind "appointment").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MapArea implements Area {
    /** An appointment not used within this long after its start time lapses (the deposit is kept). */
    static final long HOLD_MS = 30 * 60 * 1000;

    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/park/byParkName", r -> {
            String name = r.str("parkName", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.list("parks")) {
                if (!name.isEmpty() && e.getAsJsonObject().get("parkName").getAsString().contains(name)) {
                    JsonObject p = ParkArea.view(r, e.getAsJsonObject());
                    p.add("address", p.get("parkAddress"));
                    out.add(p);
                }
            }
            return out;
        });
        s.on("GET", "/app/2.0/park/byId", r -> {
            JsonObject p = ParkArea.view(r, park(r, r.need("parkId")));
            p.addProperty("distance", ParkArea.metres((int) r.num("latitude", 0), (int) r.num("longitude", 0),
                    p.get("latitude").getAsInt(), p.get("longitude").getAsInt()));
            JsonObject m = r.memberOrNull();
            p.addProperty("collectionState", m != null && collection(r, m, p.get("parkId").getAsString()) != null ? 1 : 0);
            return p;
        });
        s.on("GET", "/app/2.0/park/berthPredict", r -> {
            JsonObject p = ParkArea.view(r, park(r, r.need("parkId")));
            JsonObject out = new JsonObject();
            out.addProperty("parkId", p.get("parkId").getAsString());
            out.add("amount", p.get("amount"));
            out.add("berthsAvailable", p.get("berthsAvailable"));
            return out;
        });
        s.on("GET", "/app/2.0/park/chargeRule", r -> {
            JsonObject rule = park(r, r.need("parkId")).getAsJsonObject("rule");
            JsonObject out = new JsonObject();
            // the app turns each literal \n into a line break
            out.addProperty("desc", "免费停车" + rule.get("freeMinutes").getAsInt() + "分钟\\n超出后每" + rule.get("unitMinutes").getAsInt()
                    + "分钟" + yuan(rule.get("unitFee").getAsInt()) + "元\\n每24小时最高" + yuan(rule.get("dayCap").getAsInt()) + "元");
            return out;
        });
        s.on("GET", "/app/2.0/parkCollection/state", r -> collection(r, r.member(), park(r, r.need("parkId")).get("id").getAsString()) != null ? 1 : 0);
        s.on("POST", "/app/2.0/parkCollection/add", r -> {
            JsonObject m = r.member();
            String parkId = park(r, r.need("parkId")).get("id").getAsString();
            JsonObject c = collection(r, m, parkId);
            if (r.num("collectionState", 1) == 1) {
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("id", r.newId());
                    c.addProperty("memberId", m.get("id").getAsString());
                    c.addProperty("parkId", parkId);
                    c.addProperty("top", 0);
                    c.addProperty("createdTime", Req.now());
                    r.list("parkCollections").add(c);
                }
                return new StubServer.Reply(null, "收藏成功");
            }
            if (c != null) {
                r.list("parkCollections").remove(c);
            }
            return new StubServer.Reply(null, "已取消收藏");
        });
        s.on("POST", "/app/2.0/park/correction/add", r -> {
            JsonObject c = own(r, "parkCorrections", park(r, r.need("parkId")));
            c.addProperty("desc", r.need("desc"));
            c.add("images", ServiceArea.uploads(r, "images"));
            return null;
        });
        subscriptions(s);
        appointments(s);
    }

    private static void subscriptions(StubServer s) {
        s.on("GET", "/app/2.0/parkSubscribe/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Req.where(r.list("parkSubscribes"), "memberId", r.member().get("id").getAsString())) {
                JsonObject sub = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("parkSubscribeId", sub.get("id"));
                o.add("parkId", sub.get("parkId"));
                o.add("parkName", park(r, sub.get("parkId").getAsString()).get("parkName"));
                o.add("time", sub.get("time"));
                out.add(o);
            }
            return out;
        });
        // timeJson: the times of day ("HH:mm") to be told about the park's free berths; one subscription each
        s.on("POST", "/app/2.0/parkSubscribe/add", r -> {
            JsonObject park = park(r, r.need("parkId"));
            JsonArray mine = Req.where(r.list("parkSubscribes"), "memberId", r.member().get("id").getAsString());
            JsonArray times = JsonParser.parseString(r.need("timeJson")).getAsJsonArray();
            for (JsonElement t : times) {
                if (Req.first(Req.where(mine, "parkId", park.get("id").getAsString()), "time", time(t.getAsString())) != null) {
                    throw new StubServer.ApiError(Req.REFUSED, "已订阅该车场的这个时间");
                }
            }
            for (JsonElement t : times) {
                own(r, "parkSubscribes", park).addProperty("time", time(t.getAsString()));
            }
            return null;
        });
        s.on("POST", "/app/2.0/parkSubscribe/update", r -> {
            mySubscription(r).addProperty("time", time(r.need("time")));
            return null;
        });
        s.on("POST", "/app/2.0/parkSubscribe/cancel", r -> {
            r.list("parkSubscribes").remove(mySubscription(r));
            return null;
        });
    }

    private static void appointments(StubServer s) {
        Payments.onPaid("appointment", (r, p) -> {
            for (JsonElement id : p.getAsJsonArray("refs")) {
                Req.byId(r.list("appointmentOrders"), id.getAsString()).addProperty("orderState", 0);
            }
        });
        s.on("GET", "/app/2.0/parkAppointment/parkList", r -> {
            int lat = (int) r.num("latitude", 0);
            int lng = (int) r.num("longitude", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.list("appointmentGoods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject p = park(r, g.get("parkId").getAsString());
                JsonObject o = offer(r, g);
                o.addProperty("distance", ParkArea.metres(lat, lng, p.get("latitude").getAsInt(), p.get("longitude").getAsInt()));
                out.add(o);
            }
            out.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
            return page(r, out);
        });
        s.on("GET", "/app/2.0/parkAppointment/parkDetail", r -> offer(r, good(r)));
        s.on("GET", "/app/2.0/parkAppointment/getBerthNum", r -> {
            JsonObject g = good(r);
            try {
                new SimpleDateFormat("yyyy-MM-dd").parse(r.need("date"));
            } catch (ParseException e) {
                throw new StubServer.ApiError(Req.REFUSED, "日期格式不正确");
            }
            return String.valueOf(free(r, g));   // berths are held by appointments to use, whatever their day
        });
        s.on("GET", "/app/2.0/parkAppointment/appointmentList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("appointmentOrders"), "memberId", r.member().get("id").getAsString())) {
                if (state(e.getAsJsonObject()) != 4) {   // not the ones whose deposit is still unpaid
                    out.add(order(r, e.getAsJsonObject()));
                }
            }
            out.sort(Comparator.comparing((JsonObject o) -> o.get("createdTime").getAsLong()).reversed());
            return page(r, out);
        });
        s.on("GET", "/app/2.0/parkAppointment/orderInfo", r -> order(r, myOrder(r)));
        s.on("POST", "/app/2.0/parkAppointment/appointment", r -> {
            JsonObject m = r.member();
            JsonObject car = Req.first(Req.where(r.list("cars"), "memberId", m.get("id").getAsString()), "carId", r.need("carId"));
            JsonObject g = Req.byId(r.list("appointmentGoods"), r.need("appointmentGoodId"));
            if (car == null || g == null) {
                throw new StubServer.ApiError(Req.REFUSED, car == null ? "请选择您的车辆" : "预约车场不存在");
            }
            long start = parse(r.need("appointmentTime"));
            if (start + HOLD_MS < Req.now()) {
                throw new StubServer.ApiError(Req.REFUSED, "预约时间已过，请重新选择");
            }
            if (free(r, g) <= 0) {
                throw new StubServer.ApiError(Req.REFUSED, "该车场预约车位已约满");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", r.newId());
            o.addProperty("memberId", m.get("id").getAsString());
            o.add("goodId", g.get("id"));
            o.add("parkId", g.get("parkId"));
            o.add("plateNumber", car.get("plateNumber"));
            o.addProperty("start", start);
            o.addProperty("createdTime", Req.now());
            int deposit = Math.max(0, g.get("depositMoney").getAsInt());
            o.addProperty("money", deposit);
            o.addProperty("orderState", 4);
            r.list("appointmentOrders").add(o);
            JsonArray refs = new JsonArray();
            refs.add(o.get("id").getAsString());
            JsonObject p = Payments.create(r, m, "appointment", deposit, refs);
            o.add("paymentId", p.get("paymentId"));
            if (deposit == 0) {
                Payments.paid(r, p, "free");
            }
            return order(r, o);
        });
        s.on("POST", "/app/2.0/parkAppointment/cancel", r -> {
            JsonObject o = myOrder(r);
            JsonObject g = Req.byId(r.list("appointmentGoods"), o.get("goodId").getAsString());
            int cancellTime = g.get("cancellTime").getAsInt();
            if (state(o) != 0) {
                throw new StubServer.ApiError(Req.REFUSED, "该预约已不能取消");
            }
            if (o.get("money").getAsInt() > 0 && cancellTime == -1) {
                throw new StubServer.ApiError(Req.REFUSED, "该预约不可取消");
            }
            if (o.get("money").getAsInt() > 0 && Req.now() > o.get("start").getAsLong() - cancellTime * 60000L) {
                throw new StubServer.ApiError(Req.REFUSED, "已超过可取消时间（预约开始前" + cancellTime + "分钟）");
            }
            o.addProperty("orderState", 3);
            if (o.get("money").getAsInt() > 0) {
                Payments.flow(r, r.member(), o.get("money").getAsInt(), "预约取消退还押金", o.get("paymentId").getAsString());
            }
            return null;
        });
    }

    /** A good as the booking screens read it: its park, deposit, cancel rule, free berths and operation. */
    private static JsonObject offer(Req r, JsonObject g) {
        JsonObject p = park(r, g.get("parkId").getAsString());
        JsonObject o = new JsonObject();
        for (String f : new String[]{"parkName", "parkAddress", "parkType", "closedParkType"}) {
            o.add(f, p.get(f));
        }
        o.add("appointmentGoodId", g.get("id"));
        o.add("imageUrl", g.get("imageUrl"));
        o.add("depositMoney", g.get("depositMoney"));
        o.add("cancellTime", g.get("cancellTime"));
        o.add("operationId", g.get("operationId"));
        o.addProperty("appointmentBerthNumber", free(r, g));
        return o;
    }

    private static JsonObject good(Req r) {
        JsonObject g = Req.byId(r.list("appointmentGoods"), r.need("appointmentGoodId"));
        if (g == null) {
            throw new StubServer.ApiError(Req.REFUSED, "预约车场不存在");
        }
        return g;
    }

    static JsonObject park(Req r, String parkId) {
        JsonObject p = Req.byId(r.list("parks"), parkId);
        if (p == null) {
            throw new StubServer.ApiError(Req.REFUSED, "停车场不存在");
        }
        return p;
    }

    static JsonObject collection(Req r, JsonObject member, String parkId) {
        return Req.first(Req.where(r.list("parkCollections"), "memberId", member.get("id").getAsString()), "parkId", parkId);
    }

    /** A new record of the logged-in member about the park, added to the list under key. */
    /** A comment on a park from its detail (no stay named); the order area takes those that name one. */
    static Object gradePark(Req r) {
        long score = r.num("score", 0);
        if (score < 1 || score > 10) {
            throw new StubServer.ApiError(Req.REFUSED, "请为车场评分");
        }
        JsonObject g = own(r, "parkGrades", park(r, r.need("parkId")));
        g.addProperty("score", score);
        g.addProperty("comment", r.str("comment", ""));
        g.addProperty("problemTypes", r.str("problemTypes", ""));
        g.add("images", ServiceArea.uploads(r, "image1", "image2"));
        return null;
    }

    private static JsonObject own(Req r, String key, JsonObject park) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.newId());
        o.addProperty("memberId", r.member().get("id").getAsString());
        o.addProperty("parkId", park.get("id").getAsString());
        o.addProperty("createdTime", Req.now());
        r.list(key).add(o);
        return o;
    }

    private static JsonObject mySubscription(Req r) {
        JsonObject sub = Req.byId(r.list("parkSubscribes"), r.need("parkSubscribeId"));
        if (sub == null || !sub.get("memberId").getAsString().equals(r.member().get("id").getAsString())) {
            throw new StubServer.ApiError(Req.REFUSED, "订阅不存在");
        }
        return sub;
    }

    private static String time(String hhmm) {
        if (!hhmm.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new StubServer.ApiError(Req.REFUSED, "订阅时间格式不正确");
        }
        return hhmm;
    }

    private static JsonObject myOrder(Req r) {
        JsonObject o = Req.byId(r.list("appointmentOrders"), r.need("appointmentOrderId"));
        if (o == null || !o.get("memberId").getAsString().equals(r.member().get("id").getAsString())) {
            throw new StubServer.ApiError(Req.REFUSED, "预约订单不存在");
        }
        return o;
    }

    /** 0 to use, 2 lapsed (not used within HOLD_MS of its start), 3 cancelled, 4 deposit unpaid. */
    private static int state(JsonObject o) {
        int state = o.get("orderState").getAsInt();
        return state == 0 && Req.now() > o.get("start").getAsLong() + HOLD_MS ? 2 : state;
    }

    /** The good's berths not taken by an appointment to use (or one whose deposit payment is open). */
    private static int free(Req r, JsonObject good) {
        int taken = 0;
        for (JsonElement e : Req.where(r.list("appointmentOrders"), "goodId", good.get("id").getAsString())) {
            int state = state(e.getAsJsonObject());
            JsonObject p = Req.byId(r.list("payments"), e.getAsJsonObject().get("paymentId").getAsString());
            taken += state == 0 || state == 4 && "open".equals(p.get("status").getAsString()) ? 1 : 0;
        }
        return Math.max(0, good.get("berthNumber").getAsInt() - taken);
    }

    private static JsonObject order(Req r, JsonObject o) {
        JsonObject out = new JsonObject();
        out.add("appointmentOrderId", o.get("id"));
        out.add("paymentId", o.get("paymentId"));
        out.add("money", o.get("money"));
        out.add("parkName", park(r, o.get("parkId").getAsString()).get("parkName"));
        out.add("plateNumber", o.get("plateNumber"));
        out.addProperty("orderState", state(o));
        out.addProperty("startTime", format().format(o.get("start").getAsLong()));
        out.add("createdTime", o.get("createdTime"));
        return out;
    }

    private static List<JsonObject> page(Req r, List<JsonObject> all) {
        int size = (int) r.num("pageSize", 10);
        int from = (int) Math.min(all.size(), (r.num("pageNum", 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd HH:mm" with or without seconds. */
    private static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new StubServer.ApiError(Req.REFUSED, "预约时间格式不正确");
        }
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
