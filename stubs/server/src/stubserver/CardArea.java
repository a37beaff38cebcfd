// Part of the backend stand-in (see StubServer): parking cards (UserApiService /parkCard/*). Cards on sale are the
// seed's "parkCardRules" (price per cycle in fen, scope parks from "parks"); a member's bought cards are "parkCards"
// (plates, validity from start to end in ms) and their payments "parkCardPays". Buying and renewing create payment
// orders of kind "parkCard"; the card is valid (or extended) once its order is paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CardArea implements Area {
    /**
     * Milliseconds in one day, 86,400,000; settle multiplies it by a payment's day count.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Override
    public void register(StubServer s) {
        // Every rule is listed as an onSale copy, then paged, with page 1 and size 10 when the app
        // sends none.
        s.on("GET", "/app/2.0/parkCard/defaultList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.list("parkCardRules")) {
                out.add(onSale(r, e.getAsJsonObject()));
            }
            return page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
        });
        s.on("GET", "/app/2.0/parkCard/list", r -> {
            List<JsonObject> cards = held(r, r.member());
            // This sort is done before mapping to bought(), because bought() gives dates only as
            // formatted strings.
            cards.sort(Comparator.comparingLong((JsonObject c) -> c.get("end").getAsLong()).reversed());   // latest end first
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject card : cards) {
                out.add(bought(r, card));
            }
            return out;
        });
        s.on("GET", "/app/2.0/parkCard/scope", r -> {
            JsonObject rule = rule(r, r.need("parkCardRuleId"));
            List<JsonObject> out = new ArrayList<>();
            // The limit of Integer.MAX_VALUE passes every park around the point. A park is kept
            // only when its parkId element equals an entry of the rule's parkIds under Gson's
            // element equality, so the id types in the seed must agree.
            for (JsonObject p : ParkArea.around(r, (int) r.num("latitude", 0), (int) r.num("longitude", 0), Integer.MAX_VALUE)) {
                if (rule.getAsJsonArray("parkIds").contains(p.get("parkId"))) {
                    out.add(p);
                }
            }
            return out;
        });
        s.on("POST", "/app/2.0/parkCard/addOrder", r -> buy(r));
        // mine() admits only the caller's paid cards. Expired cards are refused, but a card that
        // is not yet valid can be renewed. The new order adds days onto the card's current end,
        // and sends an empty carIdList because renewing binds no plates.
        s.on("POST", "/app/2.0/parkCard/renewalFee", r -> {
            JsonObject card = mine(r, r.need("parkCardId"));
            if (state(card) == 4) {
                throw new StubServer.ApiError(Req.REFUSED, "停车卡已失效，请重新购买");
            }
            int cycles = cycles(r);
            JsonObject rule = rule(r, card.get("ruleId").getAsString());
            return order(r, card, rule, cycles, "renew", new JsonArray());
        });
        s.on("POST", "/app/2.0/parkCard/payment", r -> {
            JsonObject member = r.member();
            JsonObject p = Payments.open(r, r.need("parkCardOrderId"));
            int money = p.get("money").getAsInt();
            // r.num defaults to the order's own money, so a request without money passes. A sent
            // amount must match exactly, and orders of other kinds are refused.
            if (!"parkCard".equals(p.get("kind").getAsString()) || r.num("money", money) != money) {
                throw new StubServer.ApiError(Req.REFUSED, "支付金额有误");
            }
            String payType = r.need("payType");
            if (!"1".equals(payType)) {
                // Any payType except "1" (balance) is handed to the channel, and its reply goes
                // back to the app. The card stays unpaid until that channel reports payment.
                return Payments.payRequest(r, p, Payments.channel(payType));   // the channel's app pays, or not
            }
            // Balance is checked before the debit, so this path never drives the balance below
            // zero.
            if (member.get("balance").getAsInt() < money) {
                throw new StubServer.ApiError(Req.REFUSED, "账户余额不足");
            }
            Payments.flow(r, member, -money, "停车卡", p.get("paymentId").getAsString());
            Payments.paid(r, p, "balance");
            return null;
        });
        // settle is registered as the handler for paid orders of kind "parkCard", both the balance
        // path above and channel payments.
        Payments.onPaid("parkCard", CardArea::settle);
        s.on("DELETE", "/app/2.0/parkCard/display", r -> {
            // Ids are handled in order and each is hidden as it passes. An error on a later id
            // leaves the earlier ones hidden. Only expired cards (state 4) may be hidden.
            for (String id : r.need("parkCardIds").split(",")) {
                JsonObject card = mine(r, id);
                if (state(card) != 4) {
                    throw new StubServer.ApiError(Req.REFUSED, "停车卡未失效，不能删除");
                }
                card.addProperty("hidden", true);
            }
            return null;
        });
        s.on("GET", "/app/2.0/parkCard/buyRecord", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("parkCardPays"), "memberId", UserArea.id(r.member()))) {
                // Inserting at index 0 reverses the stored order, so the most recently appended
                // payment comes first before paging.
                out.add(0, e.getAsJsonObject());
            }
            return page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
        });
        s.on("POST", "/app/2.0/parkCard/updateNew", r -> {
            JsonObject card = mine(r, r.need("parkCardId"));
            JsonObject rule = rule(r, card.get("ruleId").getAsString());
            JsonArray plates = card.getAsJsonArray("plates");
            for (JsonElement e : plateList(r)) {
                JsonObject plate = e.getAsJsonObject();
                // Entries whose operationType is present and is not "1" are skipped; entries
                // without one count as additions.
                if (plate.has("operationType") && !"1".equals(plate.get("operationType").getAsString())) {
                    continue;
                }
                // The check runs against the card's plates, including those added earlier in this
                // loop, so one plate sent twice is refused.
                if (Req.first(plates, "plateNumber", plate.get("plateNumber").getAsString()) != null) {
                    throw new StubServer.ApiError(Req.REFUSED, "该车辆已绑定此停车卡");
                }
                plates.add(plate(r, plate));
            }
            // The limit counts the plates the card already had plus the new ones.
            if (plates.size() > rule.get("carMaxNum").getAsInt()) {
                throw new StubServer.ApiError(Req.REFUSED, "最多可绑" + rule.get("carMaxNum").getAsInt() + "辆车");
            }
            return null;
        });
    }

    /** The member's cards: paid for and not deleted. */
    static List<JsonObject> held(Req r, JsonObject member) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : Req.where(r.list("parkCards"), "memberId", UserArea.id(member))) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("paid").getAsBoolean() && !card.has("hidden")) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** A plate of a card by its carId (the ids of AddParkCardOrderEntity.carIdList), or null. */
    static JsonObject cardPlate(Req r, String carId) {
        for (JsonElement card : r.list("parkCards")) {
            JsonObject plate = Req.first(card.getAsJsonObject().getAsJsonArray("plates"), "carId", carId);
            if (plate != null) {
                return plate;
            }
        }
        return null;
    }

    /** A new card for the chosen plates, valid from the start day for buyCycle cycles once its order is paid. */
    static JsonObject buy(Req r) {
        JsonObject member = r.member();
        JsonObject rule = rule(r, r.need("parkCardRuleId"));
        if (saleOff(r, rule)) {
            throw new StubServer.ApiError(Req.REFUSED, "月卡办理数量已达上线，请联系客服");
        }
        int cycles = cycles(r);
        // The default of -1 refuses a request without money. Example: actualAmount 3000 fen and
        // buyCycle 2 require money 6000.
        if (r.num("money", -1) != (long) rule.get("actualAmount").getAsInt() * cycles) {
            throw new StubServer.ApiError(Req.REFUSED, "订单金额有误");
        }
        // Start is cut to local midnight, so any time today passes the check below, while a start
        // on yesterday's date is refused.
        long start = dayStart(r.num("startTime", Req.now()));
        if (start < dayStart(Req.now())) {
            throw new StubServer.ApiError(Req.REFUSED, "开始日期不能早于今天");
        }
        JsonArray plates = new JsonArray();
        JsonArray unbound = new JsonArray();
        for (JsonElement e : plateList(r)) {
            JsonObject plate = plate(r, e.getAsJsonObject());
            plates.add(plate);
            // carIds of plates the member has not registered under "cars" go back to the app in
            // carIdList.
            if (Req.first(Req.where(r.list("cars"), "memberId", UserArea.id(member)), "plateNumber", plate.get("plateNumber").getAsString()) == null) {
                unbound.add(plate.get("carId").getAsString());
            }
        }
        // checkPlate may already have refused a bad plate inside the loop; here an empty list or
        // too many plates is refused.
        if (plates.isEmpty() || plates.size() > rule.get("carMaxNum").getAsInt()) {
            throw new StubServer.ApiError(Req.REFUSED, "请选择1到" + rule.get("carMaxNum").getAsInt() + "辆车");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", r.newId());
        card.addProperty("memberId", UserArea.id(member));
        card.addProperty("ruleId", rule.get("id").getAsString());
        card.add("plates", plates);
        card.addProperty("start", start);
        // end equals start until settle adds the paid days. The card is stored unpaid, so held,
        // mine and saleOff ignore it until then.
        card.addProperty("end", start);
        card.addProperty("paid", false);
        r.list("parkCards").add(card);
        return order(r, card, rule, cycles, "buy", unbound);
    }

    /** The payment order for cycles of the card's rule; paying it adds cycles × cycle days to the card's end. */
    static JsonObject order(Req r, JsonObject card, JsonObject rule, int cycles, String action, JsonArray carIds) {
        JsonArray refs = new JsonArray();
        refs.add(card.get("id").getAsString());
        JsonObject p = Payments.create(r, r.member(), "parkCard", rule.get("actualAmount").getAsInt() * cycles, refs);
        // Example: priceCycle 2 (31 days) and 3 cycles give 93 days. Money is actualAmount ×
        // cycles, as buy() checked.
        p.addProperty("days", cycleDays(rule.get("priceCycle").getAsInt()) * cycles);
        p.addProperty("action", action);
        JsonObject out = new JsonObject();
        out.addProperty("parkCardOrderId", p.get("paymentId").getAsString());
        out.add("carIdList", carIds);
        return out;
    }

    static void settle(Req r, JsonObject p) {
        JsonObject card = Req.byId(r.list("parkCards"), p.getAsJsonArray("refs").get(0).getAsString());
        card.addProperty("paid", true);
        // A bought card loses 1000 ms, so it ends one second before midnight. Example: start at
        // day 1, 00:00, with 31 days ends day 31, 23:59:59. A renewal adds whole days onto that
        // end, so the end stays at 23:59:59.
        card.addProperty("end", card.get("end").getAsLong() + p.get("days").getAsLong() * DAY - ("buy".equals(p.get("action").getAsString()) ? 1000 : 0));
        JsonObject pay = new JsonObject();
        pay.addProperty("parkCardPaymentId", p.get("paymentId").getAsString());
        pay.addProperty("memberId", p.get("memberId").getAsString());
        pay.addProperty("parkCardTitle", title(r, card) + ("buy".equals(p.get("action").getAsString()) ? "" : "(续费)"));
        boolean balance = "balance".equals(p.get("payChannel").getAsString());
        // Balance payments are recorded as payType "1", matching the request value; other payments
        // record the channel name as given.
        pay.addProperty("payType", balance ? "1" : p.get("payChannel").getAsString());
        pay.addProperty("payTypeDesc", balance ? "余额支付" : "在线支付");
        pay.addProperty("payTime", time(Req.now(), "yyyy-MM-dd HH:mm:ss"));
        pay.addProperty("actualAmount", p.get("money").getAsInt());
        r.list("parkCardPays").add(pay);
    }

    /** Days of one price cycle, as the app counts them: 1 day, 2 month (31), 3 quarter, 4 half year, 5 year (365). */
    static int cycleDays(int priceCycle) {
        // Index 0 is unused. A priceCycle outside 0..5 throws ArrayIndexOutOfBoundsException.
        return new int[]{1, 1, 31, 93, 186, 365}[priceCycle];
    }

    /** 1 valid now, 2 not yet valid, 4 expired. */
    static int state(JsonObject card) {
        long now = Req.now();
        // Both ends are inclusive for "valid now": a card is valid from start up to and including
        // end.
        return now < card.get("start").getAsLong() ? 2 : now <= card.get("end").getAsLong() ? 1 : 4;
    }

    static JsonObject onSale(Req r, JsonObject rule) {
        // The copy keeps the rule's own fields, replaces parkIds with their count and adds the
        // rule id under the app's field name.
        JsonObject e = rule.deepCopy();
        e.remove("parkIds");
        e.addProperty("parkCardRuleId", rule.get("id").getAsString());
        e.addProperty("parkCount", rule.getAsJsonArray("parkIds").size());
        e.addProperty("saleOffStatus", saleOff(r, rule) ? 1 : 0);
        return e;
    }

    static JsonObject bought(Req r, JsonObject card) {
        JsonObject rule = rule(r, card.get("ruleId").getAsString());
        JsonObject e = new JsonObject();
        int state = state(card);
        e.addProperty("parkCardId", card.get("id").getAsString());
        e.addProperty("parkCardIds", card.get("id").getAsString());
        e.addProperty("parkCardRuleId", rule.get("id").getAsString());
        e.addProperty("parkCardTitle", title(r, card));
        for (String f : new String[]{"actualAmount", "originalPrice", "priceCycle", "priceCycleDesc", "carMaxNum", "berthMaxNum", "operationId"}) {
            e.add(f, rule.get(f));
        }
        List<String> numbers = new ArrayList<>();
        for (JsonElement p : card.getAsJsonArray("plates")) {
            numbers.add(p.getAsJsonObject().get("plateNumber").getAsString());
        }
        e.addProperty("plateNumber", String.join(",", numbers));
        e.add("plateList", card.getAsJsonArray("plates"));
        e.addProperty("effectStartDate", time(card.get("start").getAsLong(), "yyyy-MM-dd"));
        e.addProperty("effectDate", time(card.get("end").getAsLong(), "yyyy-MM-dd"));
        e.addProperty("state", state);
        // Indexed by state, so only 1, 2 and 4 have text. Expired cards get no renew button and
        // changeType 0.
        e.addProperty("stateDesc", new String[]{"", "生效中", "待生效", "", "已失效"}[state]);
        e.addProperty("showRenewalFeeBtn", state == 4 ? 0 : 1);
        e.addProperty("changeType", state == 4 ? 0 : 1);
        e.addProperty("parkCount", rule.getAsJsonArray("parkIds").size());
        return e;
    }

    static String title(Req r, JsonObject card) {
        return rule(r, card.get("ruleId").getAsString()).get("name").getAsString();
    }

    /** Sold off once the rule's limit of paid cards is reached. */
    static boolean saleOff(Req r, JsonObject rule) {
        int sold = 0;
        for (JsonElement e : Req.where(r.list("parkCards"), "ruleId", rule.get("id").getAsString())) {
            sold += e.getAsJsonObject().get("paid").getAsBoolean() ? 1 : 0;
        }
        return sold >= rule.get("limit").getAsInt();
    }

    static JsonObject rule(Req r, String id) {
        JsonObject rule = Req.byId(r.list("parkCardRules"), id);
        if (rule == null) {
            throw new StubServer.ApiError(Req.REFUSED, "停车卡不存在");
        }
        return rule;
    }

    static JsonObject mine(Req r, String id) {
        JsonObject card = Req.byId(r.list("parkCards"), id);
        // Unknown, another member's and unpaid cards all give the same "not found" error.
        if (card == null || !card.get("memberId").getAsString().equals(UserArea.id(r.member())) || !card.get("paid").getAsBoolean()) {
            throw new StubServer.ApiError(Req.REFUSED, "停车卡不存在");
        }
        return card;
    }

    static int cycles(Req r) {
        // A missing buyCycle defaults to 0 and is refused, like any value below 1.
        int cycles = (int) r.num("buyCycle", 0);
        if (cycles < 1) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入有效期");
        }
        return cycles;
    }

    /** The plateList parameter: a JSON array of {plateNumber, plateColor[, operationType]}. */
    static JsonArray plateList(Req r) {
        // Valid JSON that is not an array gives an empty list. Text that is not JSON makes Gson
        // throw.
        JsonElement list = JsonParser.parseString(r.str("plateList", "[]"));
        return list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    static JsonObject plate(Req r, JsonObject given) {
        // A missing plateNumber becomes "" and fails checkPlate. Each call makes a fresh carId, so
        // a plate re-added gets a new id.
        String number = checkPlate(given.has("plateNumber") ? given.get("plateNumber").getAsString() : "");
        JsonObject plate = new JsonObject();
        plate.addProperty("carId", r.newId());
        plate.addProperty("plateNumber", number);
        plate.addProperty("plateColor", given.has("plateColor") ? given.get("plateColor").getAsInt() : 0);
        return plate;
    }

    /** A plate number of 7 or 8 characters: province, letter, then letters and digits (or a plate-kind mark). */
    static String checkPlate(String number) {
        // One leading character of any kind, an uppercase letter, 4 or 5 of A-Z or 0-9, then one
        // final character from the class. Example: 京A12345 is 京, A, 1234, 5, which makes 7
        // characters.
        if (!number.matches(".[A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳领临]")) {
            throw new StubServer.ApiError(Req.REFUSED, "车牌号格式不正确");
        }
        return number;
    }

    static long dayStart(long ms) {
        // Midnight uses the JVM's default time zone, as time() does.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String time(long ms, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between requests.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        // Pages count from 1, and a pageNum of 0 or less gives the first page. Example: 15 items,
        // page 2 of size 10 gives items 10 to 14. A page past the end is empty, and the result is
        // a copy, not a view of all.
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
