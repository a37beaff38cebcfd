// Part of the backend stand-in (see StubServer, ChargeArea): charge reservations ("chargeAppointments"). A member
// reserves a free connector of the wished type at a station that takes reservations; it is held for
// ChargeArea.RESERVATION_MS, shows as reserved (5) meanwhile, and only its holder may start on it. States:
// 0 reserved, 1 used (charging started on it), 2 cancelled, 3 expired. Cancelling costs the fee of the seed's
// "chargeAppointmentRule", taken from the balance.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeAppointments implements Area {
    @Override
    public void register(StubServer s) {
        s.on("GET", "/aic/2.0/elec/appointment/info", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("fastNum", free(r, r.need("stationId"), 1).size());
            v.addProperty("slowNum", free(r, r.need("stationId"), 2).size());
            return v;
        });
        s.on("GET", "/aic/2.0/elec/appointment/addCheck", r -> {
            check(r, r.member());
            return null;
        });
        s.on("PUT", "/aic/2.0/elec/appointment/addOrder", r -> {
            JsonObject member = r.member();
            JsonObject car = check(r, member);
            JsonObject c = free(r, r.need("stationId"), (int) r.num("chargeType", 1)).get(0);
            JsonObject a = new JsonObject();
            a.addProperty("id", r.newId());
            a.add("memberId", member.get("id"));
            a.add("stationId", c.get("stationId"));
            a.add("connectorId", c.get("id"));
            a.add("stationName", ChargeArea.station(r, c).get("stationName"));
            a.add("plateNumber", car.get("plateNumber"));
            a.addProperty("money", (int) r.num("money", 0));
            a.addProperty("startAt", Req.now());
            a.addProperty("status", 0);
            r.list("chargeAppointments").add(a);
            JsonObject v = new JsonObject();
            v.addProperty("elecAppointmentOrderId", a.get("id").getAsLong());
            return v;
        });
        s.on("GET", "/aic/2.0/elec/appointment/details/{id}", r -> view(own(r, r.str("id"))));
        s.on("POST", "/aic/2.0/elec/appointment/cancel", r -> {
            JsonObject a = own(r, r.need("appointmentOrderId"));
            if (status(a) != 0) {
                throw new StubServer.ApiError(Req.REFUSED, "预约已结束，无法取消");
            }
            int fee = cancelFee(r, a);
            a.addProperty("status", 2);
            if (fee > 0) {
                Payments.flow(r, r.member(), -fee, "充电预约取消费", a.get("id").getAsString());
            }
            return null;
        });
        s.on("GET", "/aic/2.0/elec/appointment/list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("chargeAppointments"), "memberId", r.member().get("id").getAsString())) {
                out.add(0, view(e.getAsJsonObject()));
            }
            return ChargeArea.page(out, r);
        });
        s.on("GET", "/aic/2.0/elec/appointment/status/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("chargeAppointments"), "memberId", r.member().get("id").getAsString())) {
                JsonObject a = e.getAsJsonObject();
                if (status(a) == 0) {
                    JsonObject v = new JsonObject();
                    v.addProperty("type", 1);
                    v.add("stationId", a.get("stationId"));
                    v.add("connectorId", a.get("connectorId"));
                    v.add("businessId", a.get("id"));
                    out.add(v);
                }
            }
            return out;
        });
        s.on("GET", "/aic/2.0/elec/appointment/queryCancel", r -> {
            JsonObject a = Req.byId(r.list("chargeAppointments"), r.need("appointmentOrderId"));
            JsonObject v = new JsonObject();
            boolean active = a != null && status(a) == 0;
            v.addProperty("appoinmentOrderType", !active ? 3 : a.get("memberId").equals(r.member().get("id")) ? 1 : 2);
            v.addProperty("money", v.get("appoinmentOrderType").getAsInt() == 1 ? cancelFee(r, a) : 0);
            return new StubServer.Reply(v, active ? "成功" : "预约已失效");
        });
    }

    /** A reservation's state now: a held one expires when its time is up. */
    static int status(JsonObject a) {
        int status = a.get("status").getAsInt();
        return status == 0 && Req.now() > a.get("startAt").getAsLong() + ChargeArea.RESERVATION_MS ? 3 : status;
    }

    /** The fee (fen) of cancelling the reservation now: none within freeMinutes of reserving, then unitFee a started unitMinutes. */
    static int cancelFee(Req r, JsonObject a) {
        JsonObject rule = r.db.getAsJsonObject("chargeAppointmentRule");
        long over = Req.now() - a.get("startAt").getAsLong() - rule.get("freeMinutes").getAsLong() * 60000;
        long unit = rule.get("unitMinutes").getAsLong() * 60000;
        return over <= 0 ? 0 : (int) ((over + unit - 1) / unit) * rule.get("unitFee").getAsInt();
    }

    /** Whether the member may reserve as asked; returns the car. */
    static JsonObject check(Req r, JsonObject member) {
        JsonObject car = Req.first(Req.where(r.list("cars"), "memberId", member.get("id").getAsString()), "carId", r.str("carId", ""));
        if (car == null) {
            throw new StubServer.ApiError(Req.REFUSED, "请选择充电车辆");
        }
        for (JsonElement e : Req.where(r.list("chargeAppointments"), "memberId", member.get("id").getAsString())) {
            if (status(e.getAsJsonObject()) == 0) {
                throw new StubServer.ApiError(Req.REFUSED, "您已有一个充电预约，请先使用或取消");
            }
        }
        JsonObject st = Req.byId(r.list("chargeStations"), r.need("stationId"));
        if (st == null || st.get("elseType").getAsInt() != 1) {
            throw new StubServer.ApiError(Req.REFUSED, "该充电站不支持预约");
        }
        if (free(r, r.need("stationId"), (int) r.num("chargeType", 1)).isEmpty()) {
            throw new StubServer.ApiError(Req.REFUSED, "暂无可预约的充电桩");
        }
        return car;
    }

    /** The station's connectors of the charge type (1 fast, 2 slow) that take reservations and are free now. */
    static List<JsonObject> free(Req r, String stationId, int chargeType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Req.where(r.list("chargeConnectors"), "stationId", stationId)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("chargeType").getAsInt() == chargeType && c.get("scheduleAllowed").getAsInt() == 1 && ChargeArea.status(r, c) == 1) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject own(Req r, String id) {
        JsonObject a = Req.first(Req.where(r.list("chargeAppointments"), "memberId", r.member().get("id").getAsString()), "id", id);
        if (a == null) {
            throw new StubServer.ApiError(Req.REFUSED, "预约订单不存在");
        }
        return a;
    }

    static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("elecAppointmentOrderId", a.get("id").getAsLong());
        v.addProperty("appointmentStatus", status(a));
        v.addProperty("startTime", ChargeArea.format().format(new Date(a.get("startAt").getAsLong())));
        v.addProperty("endTime", ChargeArea.format().format(new Date(a.get("startAt").getAsLong() + ChargeArea.RESERVATION_MS)));
        return v;
    }
}
