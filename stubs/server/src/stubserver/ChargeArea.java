// Part of the backend stand-in (see StubServer): EV charging (ChargeApiService, /aic/2.0/...). Stations and their
// connectors ("chargeStations", "chargeConnectors"; coordinates in the app's int units), prices by period of the day,
// prepayment of a charge from a payment order of kind "chargePrepay", charging sessions ("chargeOrders") whose energy
// and cost grow with the server clock until stopped or the prepayment is used, completion with the unused prepayment
// refunded to the balance, reservations ("chargeAppointments") and charge messages ("chargeMessages").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChargeArea implements Area {
    /** After a start command the pile takes this long to confirm that it charges. */
    static final long HANDSHAKE_MS = 1000;
    /** A reservation holds its connector this long. */
    static final long RESERVATION_MS = 30 * 60000;
    /** Battery size assumed for the state of charge, and the state of charge a session starts at. */
    static final double BATTERY_KWH = 60, START_SOC = 30;
    /** Start-check and stop-check states of the charging process (ChargeStatusResponse.chargingStatus). */
    static final int STARTING = 1, STARTED = 2, START_FAILED = 3, STOPPED = 8;
    /** Refusal when no paid prepayment covers the start (the app shows its own "balance too small" tip). */
    static final int NO_PREPAYMENT = 64, ALREADY_ENDED = 4;

    @Override
    public void register(StubServer s) {
        Payments.onPaid("chargePrepay", (r, p) -> {
            JsonObject o = Req.byId(r.list("chargeOrders"), p.getAsJsonArray("refs").get(0).getAsString());
            o.addProperty("phase", o.has("startAt") ? "charging" : "paid");
        });
        s.on("POST", "/aic/2.0/station/list", r -> {
            int lat = (int) r.num("addressLat", 0), lng = (int) r.num("addressLng", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.list("chargeStations")) {
                JsonObject st = e.getAsJsonObject();
                int d = ParkArea.metres(lat, lng, st.get("stationLat").getAsInt(), st.get("stationLng").getAsInt());
                if (d <= r.num("radius", 5000)) {
                    out.add(station(r, st, d));
                }
            }
            out.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
            return out;
        });
        s.on("GET", "/aic/2.0/station/connector/list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement c : Req.where(r.list("chargeConnectors"), "stationId", r.need("stationId"))) {
                out.add(connector(r, c.getAsJsonObject()));
            }
            return page(out, r);
        });
        s.on("POST", "/aic/2.0/station/connector/details", r -> {
            JsonObject c = r.str("connectorId") != null ? Req.byId(r.list("chargeConnectors"), r.str("connectorId"))
                    : Req.first(r.list("chargeConnectors"), "connectorCode", codeOf(r.str("thirdCode", "")));
            if (c == null) {
                throw new StubServer.ApiError(Req.REFUSED, "未找到该充电桩");
            }
            JsonObject v = new JsonObject();
            JsonObject view = connector(r, c);
            v.add("connectorDetails", view);
            v.add("status", view.get("status"));
            v.add("feeDetails", feeDetails(station(r, c)));
            JsonObject o = running(r, c.get("id").getAsString());
            v.add("currentInfo", o == null ? JsonNull.INSTANCE : currentInfo(o));
            return v;
        });
        s.on("POST", "/aic/2.0/elec/charging/preorder", r -> preorder(r, r.member()));
        s.on("POST", "/aic/2.0/station/connector/startCharging", r -> {
            JsonObject member = r.member();
            JsonObject c = usable(r, member, r.need("connectorId"));
            JsonObject o = null;
            for (JsonElement e : mine(r, member)) {
                if (e.getAsJsonObject().get("connectorId").getAsString().equals(c.get("id").getAsString())
                        && "paid".equals(e.getAsJsonObject().get("phase").getAsString())) {
                    o = e.getAsJsonObject();
                }
            }
            if (o == null) {
                throw new StubServer.ApiError(NO_PREPAYMENT, "预付金额不足，请先支付充电预付款");
            }
            JsonObject a = reservation(r, c.get("id").getAsString());
            if (a != null) {
                a.addProperty("status", 1);
            }
            o.addProperty("phase", "charging");
            o.addProperty("startAt", Req.now() + HANDSHAKE_MS);
            message(r, o, "充电开始", "您的车辆" + o.get("plateNumber").getAsString() + "已在" + o.get("stationName").getAsString() + "开始充电");
            return null;
        });
        s.on("POST", "/aic/2.0/station/connector/startCharging/check", r -> {
            JsonObject member = r.member();
            JsonObject o = null;
            for (JsonElement e : mine(r, member)) {
                if (e.getAsJsonObject().get("connectorId").getAsString().equals(r.need("connectorId"))
                        && (begun(e.getAsJsonObject()) || "failed".equals(e.getAsJsonObject().get("phase").getAsString()))) {
                    o = e.getAsJsonObject();
                }
            }
            if (o == null) {
                throw new StubServer.ApiError(Req.REFUSED, "未找到充电订单");
            }
            JsonObject v = new JsonObject();
            v.addProperty("chargingRecordId", o.get("id").getAsLong());
            v.addProperty("chargingOrderId", o.get("id").getAsLong());
            boolean confirmed = Req.now() >= o.get("startAt").getAsLong();
            // a pile that faults before it has delivered anything reports the start failed
            if ("charging".equals(o.get("phase").getAsString()) && new Run(r, o, Req.now()).energy == 0
                    && fault(Req.byId(r.list("chargeConnectors"), o.get("connectorId").getAsString()).get("status").getAsInt())) {
                o.addProperty("phase", "failed");
                Payments.flow(r, member, o.get("money").getAsInt(), "充电启动失败退款", o.get("paymentId").getAsString());
            }
            v.addProperty("chargingStatus", "failed".equals(o.get("phase").getAsString()) ? START_FAILED : confirmed ? STARTED : STARTING);
            return v;
        });
        s.on("GET", "/aic/2.0/station/order/list", r -> {
            List<String> wanted = r.strs("chargingStatusList");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : mine(r, r.member())) {
                JsonObject o = advance(r, e.getAsJsonObject());
                if (begun(o) && (wanted.isEmpty() || wanted.contains(String.valueOf(status(o))))) {
                    out.add(0, listView(r, o));
                }
            }
            return page(out, r);
        });
        s.on("POST", "/aic/2.0/station/order/details", r -> details(r, order(r)));
        s.on("POST", "/aic/2.0/station/connector/stopCharging", r -> {
            JsonObject o = order(r);
            if (status(o) == 4) {
                throw new StubServer.ApiError(ALREADY_ENDED, "充电已结束");
            }
            finish(r, o, Math.max(Req.now(), o.get("startAt").getAsLong()));
            return null;
        });
        s.on("POST", "/aic/2.0/station/connector/stopCharging/check", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("chargingRecordId", order(r).get("id").getAsLong());
            v.addProperty("chargingStatus", status(order(r)) == 4 ? STOPPED : 6);
            return v;
        });
        s.on("GET", "/aic/2.0/message/elec/list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement m : Req.where(r.list("chargeMessages"), "memberId", r.member().get("id").getAsString())) {
                out.add(0, m);
            }
            return page(out, r);
        });
    }

    /** The connector code in a scanned text: the connectorCode parameter of a link, or the text itself. */
    static String codeOf(String text) {
        int at = text.indexOf("connectorCode=");
        return at < 0 ? text : text.substring(at + 14).split("&")[0];
    }

    static JsonObject preorder(Req r, JsonObject member) throws ParseException {
        JsonObject c = usable(r, member, r.need("connectorId"));
        JsonObject car = Req.first(Req.where(r.list("cars"), "memberId", member.get("id").getAsString()), "carId", r.str("carId", ""));
        if (car == null) {
            throw new StubServer.ApiError(Req.REFUSED, "请选择充电车辆");
        }
        int money = (int) r.num("money", 0);
        if (money <= 0 || money > 100000) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入1至1000元的充电金额");
        }
        for (JsonElement e : mine(r, member)) {
            if ("charging".equals(advance(r, e.getAsJsonObject()).get("phase").getAsString())) {
                throw new StubServer.ApiError(Req.REFUSED, "您有正在进行的充电订单");
            }
        }
        JsonObject st = station(r, c);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.newId());
        o.addProperty("memberId", member.get("id").getAsString());
        o.addProperty("connectorId", c.get("id").getAsString());
        o.addProperty("stationId", st.get("id").getAsString());
        o.addProperty("stationName", st.get("stationName").getAsString());
        o.addProperty("carId", car.get("carId").getAsString());
        o.addProperty("plateNumber", car.get("plateNumber").getAsString());
        o.addProperty("money", money);
        o.addProperty("phase", "unpaid");
        String scheduled = r.str("scheduledTime");
        if (scheduled != null) {
            long at = format().parse(scheduled).getTime();
            if (at <= Req.now()) {
                throw new StubServer.ApiError(Req.REFUSED, "预约充电时间已过，请重新选择");
            }
            o.addProperty("startAt", at);
        }
        JsonArray refs = new JsonArray();
        refs.add(o.get("id").getAsString());
        JsonObject p = Payments.create(r, member, "chargePrepay", money, refs);
        o.addProperty("paymentId", p.get("paymentId").getAsString());
        r.list("chargeOrders").add(o);
        JsonObject result = new JsonObject();
        result.addProperty("paymentId", p.get("paymentId").getAsLong());
        result.addProperty("money", money);
        result.addProperty("shouldPay", money);
        result.addProperty("agioPay", 0);
        JsonObject v = new JsonObject();
        v.addProperty("chargingRecordId", o.get("id").getAsLong());
        v.addProperty("chargingOrderId", o.get("id").getAsLong());
        v.addProperty("chargingStatus", scheduled != null ? 9 : 10);
        v.add("result", result);
        return v;
    }

    /** The connector, if the member may charge on it now: free, plugged, or reserved by this member. */
    static JsonObject usable(Req r, JsonObject member, String connectorId) {
        JsonObject c = Req.byId(r.list("chargeConnectors"), connectorId);
        if (c == null) {
            throw new StubServer.ApiError(Req.REFUSED, "未找到该充电桩");
        }
        int status = status(r, c);
        JsonObject a = reservation(r, connectorId);
        if (!(status == 1 || status == 2 || status == 5 && a.get("memberId").getAsString().equals(member.get("id").getAsString()))) {
            throw new StubServer.ApiError(Req.REFUSED, status == 5 ? "该充电桩已被预约" : "充电桩当前不可用");
        }
        return c;
    }

    static boolean fault(int status) {
        return status == 0 || status == 255;
    }

    /** The state a connector shows: occupied (3) while a session runs on it, reserved (5), else its own state. */
    static int status(Req r, JsonObject c) {
        if (running(r, c.get("id").getAsString()) != null) {
            return 3;
        }
        return reservation(r, c.get("id").getAsString()) != null ? 5 : c.get("status").getAsInt();
    }

    /** The session charging on the connector now (begun, not ended), or null. */
    static JsonObject running(Req r, String connectorId) {
        for (JsonElement e : Req.where(r.list("chargeOrders"), "connectorId", connectorId)) {
            JsonObject o = advance(r, e.getAsJsonObject());
            if ("charging".equals(o.get("phase").getAsString()) && o.get("startAt").getAsLong() <= Req.now() + HANDSHAKE_MS) {
                return o;
            }
        }
        return null;
    }

    static JsonObject reservation(Req r, String connectorId) {
        for (JsonElement e : Req.where(r.list("chargeAppointments"), "connectorId", connectorId)) {
            if (ChargeAppointments.status(e.getAsJsonObject()) == 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray mine(Req r, JsonObject member) {
        return Req.where(r.list("chargeOrders"), "memberId", member.get("id").getAsString());
    }

    /** The member's order named by chargingRecordId, brought up to now. */
    static JsonObject order(Req r) {
        JsonObject o = Req.first(mine(r, r.member()), "id", r.need("chargingRecordId"));
        if (o == null || !begun(o)) {
            throw new StubServer.ApiError(Req.REFUSED, "充电订单不存在");
        }
        return advance(r, o);
    }

    /** Paid and started (or planned to start), running or completed. */
    static boolean begun(JsonObject o) {
        return List.of("charging", "done").contains(o.get("phase").getAsString());
    }

    /** Order state as the app reads it: 1 charging (or waiting for its planned start), 4 completed. */
    static int status(JsonObject o) {
        return "done".equals(o.get("phase").getAsString()) ? 4 : 1;
    }

    /** Ends the session when its prepayment has been used up by now. */
    static JsonObject advance(Req r, JsonObject o) {
        if ("charging".equals(o.get("phase").getAsString())) {
            Run run = new Run(r, o, Req.now());
            if (run.endAt > 0) {
                finish(r, o, run.endAt);
            }
        }
        return o;
    }

    /** Completes the session at the time: energy and cost up to then, the unused prepayment back to the balance. */
    static void finish(Req r, JsonObject o, long at) {
        Run run = new Run(r, o, at);
        o.addProperty("phase", "done");
        o.addProperty("endAt", run.endAt > 0 ? run.endAt : at);
        o.addProperty("cost", run.cost());
        int refund = o.get("money").getAsInt() - run.cost();
        JsonObject member = Req.byId(r.list("members"), o.get("memberId").getAsString());
        if (refund > 0) {
            Payments.flow(r, member, refund, "充电预付款退还", o.get("paymentId").getAsString());
        }
        message(r, o, "充电结束", "本次充电" + String.format("%.2f", run.energy) + "度，费用" + String.format("%.2f", run.cost() / 100d)
                + "元，退还预付款" + String.format("%.2f", refund / 100d) + "元");
    }

    /**
     * A session's energy and cost from its start up to a time, minute by minute at the connector's power and the
     * station's price of each minute's period; endAt is the minute the prepayment ran out (0: not by then).
     */
    static class Run {
        double energy, cost;
        long endAt;
        final List<JsonObject> stats = new ArrayList<>();

        Run(Req r, JsonObject o, long until) {
            JsonObject c = Req.byId(r.list("chargeConnectors"), o.get("connectorId").getAsString());
            JsonObject st = station(r, c);
            double kwhPerMinute = c.get("power").getAsDouble() / 60;
            int money = o.get("money").getAsInt();
            JsonObject seg = null;
            for (long t = o.get("startAt").getAsLong(); t + 60000 <= until && endAt == 0; t += 60000) {
                JsonObject period = period(st, t);
                if (seg == null || seg.get("period") != period) {
                    seg = new JsonObject();
                    seg.add("period", period);
                    seg.addProperty("receivedTime", format().format(new Date(t)));
                    seg.addProperty("powerKw", c.get("power").getAsDouble());
                    seg.addProperty("kwh", 0d);
                    seg.addProperty("fen", 0d);
                    stats.add(seg);
                }
                double fen = kwhPerMinute * price(period);
                if (cost + fen >= money) {
                    kwhPerMinute *= (money - cost) / fen;
                    fen = money - cost;
                    endAt = t + 60000;
                }
                energy += kwhPerMinute;
                cost += fen;
                seg.addProperty("kwh", seg.get("kwh").getAsDouble() + kwhPerMinute);
                seg.addProperty("fen", seg.get("fen").getAsDouble() + fen);
            }
        }

        int cost() {
            return (int) Math.round(cost);
        }

        double kwh() {
            return Math.round(energy * 100) / 100d;
        }

        double soc() {
            return Math.min(100, START_SOC + Math.floor(energy / BATTERY_KWH * 100));
        }
    }

    static int price(JsonObject period) {
        return period.get("elecPrice").getAsInt() + period.get("servicePrice").getAsInt();
    }

    /** The station's price period that contains the time of day of the moment. */
    static JsonObject period(JsonObject st, long at) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(at);
        String hm = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        for (JsonElement e : st.getAsJsonArray("periods")) {
            JsonObject p = e.getAsJsonObject();
            if (hm.compareTo(p.get("startTime").getAsString()) >= 0 && hm.compareTo(p.get("endTime").getAsString()) < 0) {
                return p;
            }
        }
        throw new IllegalStateException("no price period at " + hm);
    }

    static JsonObject feeDetails(JsonObject st) {
        JsonObject now = period(st, Req.now());
        JsonObject f = new JsonObject();
        f.addProperty("elecFeeType", st.getAsJsonArray("periods").size() == 1 ? 1 : 2);
        f.add("elecPrice", now.get("elecPrice"));
        f.add("servicePrice", now.get("servicePrice"));
        f.add("startTime", now.get("startTime"));
        f.add("endTime", now.get("endTime"));
        JsonArray details = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("periods")) {
            JsonObject p = e.getAsJsonObject(), d = new JsonObject();
            d.add("startTime", p.get("startTime"));
            d.add("endTime", p.get("endTime"));
            d.addProperty("elecPrice", p.get("elecPrice").getAsInt() / 100d);
            d.addProperty("sevicePrice", p.get("servicePrice").getAsInt() / 100d);
            details.add(d);
        }
        f.add("details", details);
        return f;
    }

    static JsonObject station(Req r, JsonObject connector) {
        return Req.byId(r.list("chargeStations"), connector.get("stationId").getAsString());
    }

    /** A station as the list shows it: counts of fast/slow connectors and of those free now, the price now. */
    static JsonObject station(Req r, JsonObject st, int distance) {
        JsonObject v = st.deepCopy();
        v.remove("periods");
        v.addProperty("stationId", st.get("id").getAsLong());
        v.addProperty("distance", distance);
        int[] n = new int[4];
        for (JsonElement e : Req.where(r.list("chargeConnectors"), "stationId", st.get("id").getAsString())) {
            int fast = e.getAsJsonObject().get("chargeType").getAsInt() == 1 ? 0 : 2;
            int status = status(r, e.getAsJsonObject());
            n[fast]++;
            n[fast + 1] += status == 1 || status == 2 ? 1 : 0;
        }
        v.addProperty("fastNum", n[0]);
        v.addProperty("fastFreeNum", n[1]);
        v.addProperty("slowNum", n[2]);
        v.addProperty("slowFreeNum", n[3]);
        JsonObject p = period(st, Req.now());
        v.addProperty("chargingFeeDesc", String.format("%.2f元/度（%s-%s）", price(p) / 100d, p.get("startTime").getAsString(), p.get("endTime").getAsString()));
        return v;
    }

    static JsonObject connector(Req r, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject st = station(r, c);
        v.addProperty("connectorId", c.get("id").getAsString());
        v.addProperty("status", status(r, c));
        v.add("stationLat", st.get("stationLat"));
        v.add("stationLng", st.get("stationLng"));
        v.add("operationId", st.get("operationId"));
        return v;
    }

    static JsonObject currentInfo(JsonObject o) {
        JsonObject v = new JsonObject();
        v.addProperty("soc", o.get("soc").getAsDouble());
        v.addProperty("totalPower", o.get("totalPower").getAsDouble());
        return v;
    }

    /** Fills the order's live figures (energy, cost, state of charge) and returns the run they came from. */
    static Run figures(Req r, JsonObject o) {
        Run run = new Run(r, o, "done".equals(o.get("phase").getAsString()) ? o.get("endAt").getAsLong() : Req.now());
        o.addProperty("totalPower", run.kwh());
        o.addProperty("soc", run.soc());
        o.addProperty("cost", run.cost());
        return run;
    }

    static int minutes(JsonObject o) {
        long end = o.has("endAt") ? o.get("endAt").getAsLong() : Req.now();
        return (int) Math.max(0, (end - o.get("startAt").getAsLong()) / 60000);
    }

    static JsonObject listView(Req r, JsonObject o) {
        figures(r, o);
        JsonObject c = Req.byId(r.list("chargeConnectors"), o.get("connectorId").getAsString());
        JsonObject v = new JsonObject();
        v.add("stationName", o.get("stationName"));
        v.add("connectorCode", c.get("connectorCode"));
        v.add("connectorName", c.get("connectorName"));
        v.add("plateNumber", o.get("plateNumber"));
        v.add("chargingOrderId", o.get("id"));
        v.add("chargingRecordId", o.get("id"));
        v.addProperty("chargingStatus", status(o));
        v.add("currentInfo", currentInfo(o));
        JsonObject fee = new JsonObject();
        fee.add("elecMoney", o.get("cost"));
        v.add("feeDetails", fee);
        v.addProperty("chargeLast", minutes(o) + "分钟");
        v.addProperty("startTime", format().format(new Date(o.get("startAt").getAsLong())));
        v.addProperty("endTime", o.has("endAt") ? format().format(new Date(o.get("endAt").getAsLong())) : null);
        return v;
    }

    static JsonObject details(Req r, JsonObject o) {
        Run run = figures(r, o);
        JsonObject c = Req.byId(r.list("chargeConnectors"), o.get("connectorId").getAsString());
        JsonObject p = period(station(r, c), Req.now());
        boolean done = status(o) == 4;
        JsonObject d = listView(r, o);
        d.add("parkNo", c.get("parkNo"));
        d.add("soc", o.get("soc"));
        d.add("totalPower", o.get("totalPower"));
        d.add("totalMoney", o.get("cost"));
        d.addProperty("chargeLast", minutes(o));
        boolean live = !done && o.get("startAt").getAsLong() <= Req.now();
        d.addProperty("voltageA", live ? c.get("voltage").getAsDouble() : 0);
        d.addProperty("currentA", live ? Math.round(c.get("power").getAsDouble() * 1000 / c.get("voltage").getAsDouble()) : 0);
        d.addProperty("price", price(p) / 100d);
        d.addProperty("elecPrice", p.get("elecPrice").getAsInt() / 100d);
        d.addProperty("sevicePrice", p.get("servicePrice").getAsInt() / 100d);
        d.addProperty("invoiceStatus", done ? 0 : -1);
        JsonObject fee = new JsonObject();
        fee.add("freezeAmount", o.get("money"));
        fee.add("money", done ? o.get("cost") : JsonNull.INSTANCE);
        fee.addProperty("unfreezeAmount", done ? o.get("money").getAsInt() - o.get("cost").getAsInt() : null);
        JsonArray stats = new JsonArray();
        for (JsonObject seg : run.stats) {
            JsonObject s = new JsonObject();
            s.add("receivedTime", seg.get("receivedTime"));
            s.add("powerKw", seg.get("powerKw"));
            s.addProperty("totalPower", Math.round(seg.get("kwh").getAsDouble() * 100) / 100d);
            s.addProperty("totalMoney", Math.round(seg.get("fen").getAsDouble()));
            stats.add(s);
        }
        JsonObject v = new JsonObject();
        v.addProperty("chargingStatus", status(o));
        v.add("chargingDetails", d);
        v.add("feeDetails", fee);
        v.add("chargingRecordStats", stats);
        v.add("invoiceStatus", d.get("invoiceStatus"));
        return v;
    }

    static void message(Req r, JsonObject o, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.newId());
        m.add("memberId", o.get("memberId"));
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createdTime", format().format(new Date(Req.now())));
        m.addProperty("msgType", 1);
        r.list("chargeMessages").add(m);
    }

    /** One page (pageNum from 1) of the list. */
    static List<JsonElement> page(List<JsonElement> all, Req r) {
        int size = (int) r.num("pageSize", 10);
        int from = (int) Math.max(0, (r.num("pageNum", 1) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
