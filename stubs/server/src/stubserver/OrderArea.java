// Part of the backend stand-in (see StubServer): parking records and what is paid for them, and the member's plates.
// A record (seed key "parkRecords") is one stay: status "2" in park, "1" left without paying (a debt), "3" paid;
// entryTime/exitTime are ms in the state (the seed gives entryAgoMin/exitAgoMin, turned into times when it loads).
// Fees come from the park's rule (ParkArea.fee); paying one stay (innerPay, selfParkingExit/payExit) or debts
// (payment/deptOrders) creates a payment order (Payments) whose settlement marks the records paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderArea implements Area {
    static final String UNPAID = "1", IN_PARK = "2", PAID = "3";
    /** Reply state when an earlier payment order of the same records is still open (value: that order). */
    static final int OPEN_ORDER = 106;
    /** Reply state when the plate is bound to another member. */
    static final int PLATE_TAKEN = 42;
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void seeded(JsonObject db) {
        long now = System.currentTimeMillis();
        for (JsonElement e : db.has("parkRecords") ? db.getAsJsonArray("parkRecords") : new JsonArray()) {
            JsonObject rec = e.getAsJsonObject();
            for (String f : new String[]{"entry", "exit", "pay"}) {
                if (rec.has(f + "AgoMin")) {
                    rec.addProperty(f + "Time", now - rec.remove(f + "AgoMin").getAsLong() * 60000);
                }
            }
        }
    }

    @Override
    public void register(StubServer s) {
        Payments.onPaid("park", OrderArea::settle);
        Payments.onPaid("debt", OrderArea::settle);
        s.on("GET", "/app/2.0/parkrecord/getRecords", r -> {
            JsonObject m = r.member();
            String status = String.valueOf(r.num("status", 2));
            List<JsonObject> recs = mine(r, m, "5".equals(status) ? null : status);   // 5: the full records page, every state
            int size = (int) r.num("pageSize", 10);
            int from = (int) Math.max(0, (r.num("pageNum", 1) - 1) * size);
            if (r.str("entryTime") != null) {   // the paid list and the feedback picker page on from the entry time of their last row
                long before = parse(r.str("entryTime"));
                recs.removeIf(rec -> rec.get("entryTime").getAsLong() >= before);
                from = 0;
            }
            List<JsonObject> out = new ArrayList<>();
            for (int i = from; i < Math.min(recs.size(), from + size); i++) {
                out.add(view(r, recs.get(i), m));
            }
            return out;
        });
        s.on("GET", "/app/2.0/order/debtlist", r -> groups(r, mine(r, r.member(), UNPAID), r.member()));
        s.on("POST", "/app/2.0/order/getCarDebtList", r -> {
            JsonObject m = r.memberOrNull();
            List<JsonObject> debts = new ArrayList<>(), inner = new ArrayList<>();
            for (JsonObject rec : sorted(r, plate(r, r.need("plateNumber"), (int) r.num("plateColor", 0)))) {
                if (UNPAID.equals(str(rec, "status"))) debts.add(rec);
                if (IN_PARK.equals(str(rec, "status"))) inner.add(view(r, rec, m));
            }
            JsonObject out = new JsonObject();
            out.add("debtOrder", StubServer.GSON.toJsonTree(groups(r, debts, m)));
            out.add("innerOrder", StubServer.GSON.toJsonTree(inner));
            return out;
        });
        s.on("GET", "/app/2.0/parkrecord/getById", r -> view(r, record(r), r.member()));
        s.on("GET", "/app/2.0/assistPayOrder/getById", r -> {   // a stay the member paid for another's plate
            JsonObject m = r.member(), rec = Req.byId(r.list("parkRecords"), r.need("assistPayOrderId"));
            if (rec == null || !str(m, "id").equals(str(rec, "paidBy"))) {
                throw new StubServer.ApiError(Req.REFUSED, "代缴记录不存在");
            }
            JsonObject v = view(r, rec, m);
            v.add("money", v.get("exitPayMoney"));
            return v;
        });
        s.on("GET", "/app/2.0/assistPayOrder/assistOrder", r -> {   // the stays the member paid for others' plates
            JsonObject m = r.member();
            List<JsonObject> paid = new ArrayList<>(), out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("parkRecords"), "paidBy", str(m, "id"))) {
                if (e.getAsJsonObject().has("assistedPay")) paid.add(e.getAsJsonObject());
            }
            paid.sort(Comparator.comparingLong((JsonObject rec) -> rec.get("payTime").getAsLong()).reversed());
            for (JsonObject rec : HomeArea.page(r, paid)) {
                JsonObject v = view(r, rec, m);
                v.addProperty("assistPayOrderId", str(rec, "id"));
                v.add("money", v.get("exitPayMoney"));
                out.add(v);
            }
            return out;
        });
        s.on("GET", "/app/2.0/parkrecord/enterExitPhotos", r -> {
            JsonObject rec = record(r);
            String base = r.server.baseUrl() + "/photos/" + str(rec, "id");
            JsonObject out = new JsonObject();
            out.addProperty("enterFeatureUrl", base + "-in.jpg");
            out.addProperty("exitFeatureUrl", IN_PARK.equals(str(rec, "status")) ? "" : base + "-out.jpg");
            return out;
        });
        s.on("GET", "/photos/{file}", r -> {   // every stay's entry and exit photo: the two pictures of stubs/server/img
            String file = r.str("file");
            JsonObject rec = Req.byId(r.list("parkRecords"), file.replaceAll("-(in|out)\\.jpg$", ""));
            if (rec == null || !file.matches(".*-(in|out)\\.jpg") || file.endsWith("-out.jpg") && IN_PARK.equals(str(rec, "status"))) {
                throw new StubServer.ApiError(404, "文件不存在");
            }
            return r.server.file(file.endsWith("-in.jpg") ? "img/entry.jpg" : "img/exit.jpg", "image/jpeg");
        });
        s.on("POST", "/app/2.0/parkrecord/delete", r -> {
            JsonObject rec = record(r);
            if (!owns(r.member(), rec) || !PAID.equals(str(rec, "status"))) {
                throw new StubServer.ApiError(Req.REFUSED, "只能删除已完成的订单");
            }
            rec.addProperty("deleted", true);
            return null;
        });
        s.on("GET", "/app/2.0/order/getInnerPayMsg", r -> {   // the notice after paying in the lot or applying to leave
            JsonObject m = r.member(), rec = record(r);
            if (!owns(m, rec) && !str(m, "id").equals(str(rec, "paidBy"))) {
                throw new StubServer.ApiError(Req.REFUSED, "停车记录不存在");
            }
            int inner = 0;   // what the paid orders naming the stay paid
            for (JsonElement e : Req.where(r.list("payments"), "status", "paid")) {
                JsonObject p = e.getAsJsonObject();
                inner += p.getAsJsonArray("refs").contains(rec.get("id")) ? p.get("money").getAsInt() : 0;
            }
            JsonObject v = view(r, rec, m), park = Req.byId(r.list("parks"), str(rec, "parkId"));
            boolean left = UNPAID.equals(str(rec, "status"));
            if (!left && inner == 0) {
                return null;   // nothing paid in the lot: nothing to tell
            }
            JsonObject out = new JsonObject();
            out.addProperty("plateNumber", str(rec, "plateNumber"));
            out.add("authStatus", v.get("authStatus"));
            out.add("parkName", v.get("parkName"));
            out.addProperty("innerPayMoney", left ? 0 : inner);
            out.addProperty("innerPayMsg", left ? "车辆已驶离，停车费¥" + yuan(v.get("money").getAsInt()) + "请在订单中支付"
                    : "请于" + park.getAsJsonObject("rule").get("freeMinutes").getAsInt() + "分钟内离场，超时将按停车规则继续计费");
            return out;
        });
        s.on("POST", "/app/2.0/innerPay", r -> placeOrder(r, "park", List.of(inPark(r)), 0));
        s.on("POST", "/app/2.0/selfParkingExit/payExit", r -> {
            JsonObject rec = inPark(r);
            selfExit(r, rec, 1);
            return placeOrder(r, "park", List.of(rec), 0);
        });
        s.on("POST", "/app/2.0/selfParkingExit/applyExit", r -> {
            JsonObject rec = inPark(r);
            selfExit(r, rec, 2);
            int fee = view(r, rec, r.member()).get("money").getAsInt();
            rec.addProperty("exitTime", Req.now());
            rec.addProperty("status", fee > 0 ? UNPAID : PAID);
            rec.addProperty("fee", fee);
            if (fee == 0) {   // a free stay leaves paid, with nothing paid
                rec.addProperty("paidMoney", 0);
                rec.addProperty("couponMoney", 0);
            }
            JsonObject out = new JsonObject();
            out.addProperty("confirmStatus", 1);
            out.addProperty("money", fee);
            return out;
        });
        s.on("POST", "/app/2.0/payment/deptOrders", r -> {
            List<JsonObject> recs = new ArrayList<>();
            for (String id : r.strs("deptOrders")) {
                JsonObject rec = Req.byId(r.list("parkRecords"), id);
                if (rec == null || !UNPAID.equals(str(rec, "status"))) {
                    throw new StubServer.ApiError(Req.REFUSED, "欠费订单已支付或不存在");
                }
                recs.add(rec);
            }
            if (recs.isEmpty()) {
                throw new StubServer.ApiError(Req.REFUSED, "请选择要支付的欠费订单");
            }
            return placeOrder(r, "debt", recs, 0);
        });
        s.on("GET", "/app/2.0/park/parkGrade/byParkId", r -> {
            JsonObject m = r.member(), rec = record(r);
            JsonObject grade = grade(r, rec);
            JsonObject out = new JsonObject();
            out.addProperty("memberParkEvaluationId", grade == null ? null : str(grade, "id"));
            out.addProperty("score", grade == null ? 0 : grade.get("score").getAsInt());
            out.addProperty("displayEvaluation", owns(m, rec) ? 0 : 1);
            boolean ask = owns(m, rec) && grade == null && PAID.equals(str(rec, "status")) && !rec.has("gradeCancelled");
            out.addProperty("popWindow", ask ? 0 : 1);
            return out;
        });
        s.on("GET", "/app/2.0/park/parkGrade/cancelEvaluation", r -> {
            record(r).addProperty("gradeCancelled", true);
            return null;
        });
        s.on("POST", "/app/2.0/park/parkGrade/add", r -> {
            if (r.str("parkRecordId") == null) {
                return MapArea.gradePark(r);
            }
            JsonObject m = r.member(), rec = record(r);
            int score = (int) r.num("score", 0);
            if (!owns(m, rec) || grade(r, rec) != null || score < 1 || score > 10) {
                throw new StubServer.ApiError(Req.REFUSED, grade(r, rec) != null ? "该订单已评价" : "无法评价该订单");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", r.newId());
            g.addProperty("memberId", str(m, "id"));
            g.addProperty("parkId", str(rec, "parkId"));
            g.addProperty("parkRecordId", str(rec, "id"));
            g.addProperty("score", score);
            g.addProperty("comment", r.str("comment", ""));
            g.add("images", ServiceArea.uploads(r, "image1", "image2"));
            g.addProperty("time", Req.now());
            r.list("parkGrades").add(g);
            return null;
        });
        s.on("GET", "/app/2.0/toolkit/plateNumber/provinceMark", r -> {
            String code = r.str("areaCode", "");
            JsonObject marks = r.db.getAsJsonObject("provinceMarks");
            if (code.length() < 2 || !marks.has(code.substring(0, 2))) {
                return null;
            }
            JsonObject out = new JsonObject();
            out.add("mark", marks.get(code.substring(0, 2)));
            return out;
        });
        s.on("PUT", "/app/2.0/car", r -> {
            JsonObject car = bind(r, r.member(), r.need("plateNumber"), (int) r.num("plateColor", 0), (int) r.num("carType", 0));
            JsonObject out = new JsonObject();
            out.add("carId", car.get("carId"));
            out.add("plateColor", car.get("plateColor"));
            return out;
        });
        s.on("GET", "/app/2.0/car/canBind", r -> {
            r.member();
            Map<String, JsonObject> out = new LinkedHashMap<>();
            for (String id : r.str("carIds", "").split(",")) {
                JsonObject rec = Req.byId(r.list("parkRecords"), id);   // an unbound plate goes by a record's id
                rec = rec != null ? rec : CardArea.cardPlate(r, id);   // or by a park card's plate id
                if (rec != null && car(r, str(rec, "plateNumber"), rec.get("plateColor").getAsInt()) == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("carId", "");
                    c.add("plateNumber", rec.get("plateNumber"));
                    c.add("plateColor", rec.get("plateColor"));
                    c.addProperty("carType", 0);
                    out.put(str(rec, "plateNumber") + rec.get("plateColor"), c);
                }
            }
            return new ArrayList<>(out.values());
        });
        s.on("POST", "/app/2.0/carBatch", r -> {
            JsonObject m = r.member();
            for (JsonElement e : r.body == null ? new JsonArray() : r.body.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                bind(r, m, str(c, "plateNumber"), c.get("plateColor").getAsInt(), c.has("carType") ? c.get("carType").getAsInt() : 0);
            }
            return null;
        });
    }

    /** Binds the plate to the member (format checked; refused when bound already) and gives the member its records. */
    static JsonObject bind(Req r, JsonObject m, String plate, int color, int carType) {
        if (!validPlate(plate, color)) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入正确的车牌号");
        }
        JsonObject car = car(r, plate, color);
        if (car != null) {
            throw str(car, "memberId").equals(str(m, "id")) ? new StubServer.ApiError(Req.REFUSED, "您已绑定了该车辆")
                    : new StubServer.ApiError(PLATE_TAKEN, "该车辆已被其他用户绑定");
        }
        car = new JsonObject();
        car.addProperty("id", r.newId());
        car.add("carId", car.get("id"));
        car.addProperty("memberId", str(m, "id"));
        car.addProperty("plateNumber", plate);
        car.addProperty("plateColor", color);
        car.addProperty("carType", carType);
        car.addProperty("authStatus", 0);
        r.list("cars").add(car);
        for (JsonElement rec : plate(r, plate, color)) {
            rec.getAsJsonObject().addProperty("memberId", str(m, "id"));
        }
        return car;
    }

    /**
     * A plate: a province mark, the city letter, then letters and digits; blue and yellow plates (colors 0, 1) have 7
     * characters, the others 8 (a temporary plate, color 6, ends with 临).
     */
    static boolean validPlate(String plate, int color) {
        int length = color == 0 || color == 1 ? 7 : 8;
        String tail = color == 6 ? "临" : "[A-Z0-9港澳学警挂领]";
        return plate != null && plate.length() == length
                && plate.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使][A-Z][A-Z0-9]{" + (length - 3) + "}" + tail);
    }

    /** Pay-and-exit (1) and apply-to-exit (2) need a self-service lane of that kind. */
    static void selfExit(Req r, JsonObject rec, int type) {
        JsonObject v = view(r, rec, r.member());
        if (v.get("innerPayable").getAsInt() != 3 || v.get("selfExitType").getAsInt() != type || v.get("canPayExit").getAsInt() != 1) {
            throw new StubServer.ApiError(Req.REFUSED, "该车场不支持自助驶离");
        }
    }

    /**
     * A payment order for the records (refused with the earlier order while one for them is open); the coupon, when
     * one is given, comes off the first record's fee. Nothing left to pay: the records are settled now and the value is null.
     */
    static Object placeOrder(Req r, String kind, List<JsonObject> recs, int confirmStatus) {
        JsonObject m = r.member();
        JsonArray refs = new JsonArray();
        JsonObject amounts = new JsonObject();
        int sum = 0;
        for (JsonObject rec : recs) {
            refs.add(str(rec, "id"));
            int money = view(r, rec, m).get("money").getAsInt();
            amounts.addProperty(str(rec, "id"), money);
            sum += money;
        }
        for (JsonElement e : r.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            if ("open".equals(str(p, "status")) && str(p, "memberId").equals(str(m, "id")) && p.has("refs")) {
                for (JsonElement id : p.getAsJsonArray("refs")) {
                    if (refs.contains(id) && ("park".equals(str(p, "kind")) || "debt".equals(str(p, "kind")))) {
                        throw new StubServer.ApiError(OPEN_ORDER, "您有一笔未完成的支付订单", orderView(r, p, confirmStatus));
                    }
                }
            }
        }
        JsonObject coupon = coupon(r, m, r.str("couponId"), recs.get(0));
        int off = coupon == null ? 0 : WalletArea.off(r, coupon, recs.get(0));
        JsonObject p = Payments.create(r, m, kind, sum - off, refs);
        p.add("amounts", amounts);
        if (coupon != null) {
            p.addProperty("couponId", r.str("couponId"));   // Payments marks it used once paid
        }
        p.addProperty("couponMoney", off);
        if (sum - off == 0) {
            Payments.paid(r, p, off > 0 ? "优惠券" : "免费");
            return new StubServer.Reply(null, "无需支付，订单已完成");
        }
        return orderView(r, p, confirmStatus);
    }

    static JsonObject orderView(Req r, JsonObject p, int confirmStatus) {
        List<String> plates = new ArrayList<>();
        for (JsonElement id : p.getAsJsonArray("refs")) {
            String plate = str(Req.byId(r.list("parkRecords"), id.getAsString()), "plateNumber");
            if (!plates.contains(plate)) plates.add(plate);
        }
        JsonObject out = new JsonObject();
        out.add("paymentId", p.get("paymentId"));
        out.add("money", p.get("money"));
        out.addProperty("confirmStatus", confirmStatus);
        out.addProperty("plateNumbers", String.join(",", plates));
        out.addProperty("createdTime", time(p.get("createdTime").getAsLong()));
        return out;
    }

    /** A paid order of a stay or of debts: each record is paid with the fee it had when ordered, less the coupon. */
    static void settle(Req r, JsonObject p) {
        int coupon = p.has("couponMoney") ? p.get("couponMoney").getAsInt() : 0;
        JsonObject amounts = p.has("amounts") ? p.getAsJsonObject("amounts") : new JsonObject();
        for (JsonElement ref : p.getAsJsonArray("refs")) {
            String id = ref.getAsString();
            JsonObject rec = Req.byId(r.list("parkRecords"), id);
            if (rec == null) {
                continue;
            }
            int fee = amounts.has(id) ? amounts.get(id).getAsInt() : view(r, rec, null).get("money").getAsInt();
            int off = Math.min(fee, coupon);
            coupon -= off;
            if (!rec.has("exitTime")) {
                rec.addProperty("exitTime", Req.now());
            }
            rec.addProperty("status", PAID);
            rec.addProperty("fee", fee);
            rec.addProperty("couponMoney", off);
            rec.addProperty("paidMoney", fee - off);
            rec.addProperty("payTime", Req.now());
            rec.add("paymentId", p.get("paymentId"));
            rec.add("paidBy", p.get("memberId"));
            if (!str(rec, "memberId").equals(str(p, "memberId"))) {
                rec.addProperty("assistedPay", true);   // paid for another's plate: a pay-for-others record
            }
            rec.addProperty("payChannel", "balance".equals(str(p, "payChannel")) ? "余额支付" : str(p, "payChannel"));
        }
    }

    /** The member's coupon with this id if usable for the stay (payments area's rules), or null when none is given. */
    static JsonObject coupon(Req r, JsonObject m, String couponId, JsonObject rec) {
        if (couponId == null) {
            return null;
        }
        JsonObject c = Req.byId(r.list("coupons"), couponId);
        if (c == null || !str(c, "memberId").equals(str(m, "id")) || WalletArea.status(c) != 0
                || WalletArea.forRecord(r, c, rec).get("available").getAsInt() != 0) {
            throw new StubServer.ApiError(Req.REFUSED, "优惠券不可用");
        }
        return c;
    }

    /** A record as the app reads it (ParkRecordRespEntity), its fee computed up to now while it is in the park. */
    static JsonObject view(Req r, JsonObject rec, JsonObject m) {
        JsonObject park = Req.byId(r.list("parks"), str(rec, "parkId"));
        String status = str(rec, "status");
        boolean paid = PAID.equals(status), in = IN_PARK.equals(status);
        long entry = rec.get("entryTime").getAsLong();
        long exit = rec.has("exitTime") ? rec.get("exitTime").getAsLong() : Req.now();
        int fee = rec.has("fee") ? rec.get("fee").getAsInt() : ParkArea.fee(park, entry, exit);
        JsonObject car = rec.has("plateColor") ? car(r, str(rec, "plateNumber"), rec.get("plateColor").getAsInt())
                : Req.first(r.list("cars"), "plateNumber", str(rec, "plateNumber"));
        JsonObject v = new JsonObject();
        v.addProperty("parkRecordId", str(rec, "id"));
        for (String f : new String[]{"parkId", "plateNumber", "plateColor"}) v.add(f, rec.get(f));
        for (String f : new String[]{"parkName", "parkAddress", "parkType", "latitude", "longitude"}) v.add(f, park.get(f));
        v.add("operationId", rec.has("operationId") ? rec.get("operationId") : park.get("operationId"));   // who runs the park
        for (JsonElement b : park.has("berthVOList") ? park.getAsJsonArray("berthVOList") : new JsonArray()) {
            if (b.getAsJsonObject().get("berthId").getAsString().equals(str(rec, "berthId"))) {
                v.add("berthCode", b.getAsJsonObject().get("berthCode"));
            }
        }
        v.addProperty("carId", car != null ? str(car, "carId") : str(rec, "id"));
        v.addProperty("authStatus", car != null && owns(m, car) ? car.get("authStatus").getAsInt() : 0);
        v.addProperty("entryTime", time(entry));
        v.addProperty("exitTime", in ? "" : time(exit));
        v.addProperty("parkTime", duration(exit - entry));
        v.addProperty("totalMoney", fee);
        v.addProperty("money", paid ? rec.get("paidMoney").getAsInt() : fee);   // what was paid, or is owed
        v.addProperty("exitPayMoney", paid ? rec.get("paidMoney").getAsInt() : fee);
        v.addProperty("couponMoney", paid ? rec.get("couponMoney").getAsInt() : 0);
        v.addProperty("payStatus", Integer.parseInt(status));   // as the record lists read it: 1 待支付, 2 停车中, 3 已完成
        v.addProperty("recordState", in ? 1 : 0);
        v.addProperty("hasDept", UNPAID.equals(status) ? 1 : 0);
        v.addProperty("debtOrderId", UNPAID.equals(status) ? str(rec, "id") : "");
        for (String f : new String[]{"innerPayable", "selfExitType", "canPayExit"}) {
            v.add(f, rec.has(f) ? rec.get(f) : park.has(f) ? park.get(f) : new com.google.gson.JsonPrimitive(0));
        }
        JsonArray payOrders = new JsonArray();
        if (paid) {
            v.addProperty("payTime", time(rec.get("payTime").getAsLong()));
            JsonObject po = new JsonObject();
            po.add("payOrderId", rec.get("paymentId"));
            po.add("payChannel", rec.get("payChannel"));
            po.add("money", rec.get("paidMoney"));
            payOrders.add(po);
        }
        v.add("payOrders", payOrders);
        return v;
    }

    /** Debts grouped by plate, as the debt lists read them (ParkRecordGroupRespEntity). */
    static List<JsonObject> groups(Req r, List<JsonObject> debts, JsonObject m) {
        Map<String, JsonArray> byPlate = new LinkedHashMap<>();
        for (JsonObject rec : debts) {
            byPlate.computeIfAbsent(str(rec, "plateNumber") + rec.get("plateColor"), k -> new JsonArray()).add(view(r, rec, m));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonArray list : byPlate.values()) {
            JsonObject g = new JsonObject();
            g.add("debtOrderVOS", list);
            out.add(g);
        }
        return out;
    }

    /** The member's records in this status (null: in any; deleted ones left out), latest entry first. */
    static List<JsonObject> mine(Req r, JsonObject m, String status) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray own = Req.where(r.list("parkRecords"), "memberId", str(m, "id"));
        for (JsonObject rec : sorted(r, status == null ? own : Req.where(own, "status", status))) {
            if (!rec.has("deleted")) out.add(rec);
        }
        return out;
    }

    static List<JsonObject> sorted(Req r, JsonArray recs) {
        List<JsonObject> out = new ArrayList<>();
        recs.forEach(e -> out.add(e.getAsJsonObject()));
        out.sort(Comparator.comparingLong((JsonObject rec) -> rec.get("entryTime").getAsLong()).reversed());
        return out;
    }

    /** The records of a plate. */
    static JsonArray plate(Req r, String plate, int color) {
        return Req.where(Req.where(r.list("parkRecords"), "plateNumber", plate), "plateColor", String.valueOf(color));
    }

    /** The car (of any member) with this plate, or null. */
    static JsonObject car(Req r, String plate, int color) {
        return Req.first(Req.where(r.list("cars"), "plateNumber", plate), "plateColor", String.valueOf(color));
    }

    static JsonObject record(Req r) {
        JsonObject rec = Req.byId(r.list("parkRecords"), r.need("parkRecordId"));
        if (rec == null) {
            throw new StubServer.ApiError(Req.REFUSED, "订单不存在");
        }
        return rec;
    }

    static JsonObject inPark(Req r) {
        JsonObject rec = record(r);
        if (!IN_PARK.equals(str(rec, "status"))) {
            throw new StubServer.ApiError(Req.REFUSED, "车辆已离场，请刷新订单");
        }
        return rec;
    }

    static JsonObject grade(Req r, JsonObject rec) {
        return Req.first(r.list("parkGrades"), "parkRecordId", str(rec, "id"));
    }

    static boolean owns(JsonObject m, JsonObject o) {
        return m != null && str(m, "id").equals(str(o, "memberId"));
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static String time(long ms) {
        return new SimpleDateFormat(FORMAT).format(new Date(ms));
    }

    static long parse(String text) throws Exception {
        return new SimpleDateFormat(FORMAT).parse(text).getTime();
    }

    static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /** A stay's length as the app shows it, e.g. "1天2小时5分钟". */
    static String duration(long ms) {
        long min = Math.max(0, ms / 60000);
        return (min >= 1440 ? min / 1440 + "天" : "") + (min >= 60 ? min % 1440 / 60 + "小时" : "") + min % 60 + "分钟";
    }
}
