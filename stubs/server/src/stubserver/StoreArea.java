// Part of the backend stand-in (see StubServer): stores that pay their customers' parking (UserApiService
// /storeAccount, /storeRecharge, /storeRechargeDiscountRule, /storeConfig, /storeBehalfCode, /storeBehalfPlate).
// "stores" (id, ownerMemberId, storeName, balance in fen, settings), their balance records "storeRecords", recharge
// discount tiers "storeRechargeRules", store codes "storeCodes" and the plates they pay for "storePlates" (long-term
// ones kept by the owner, temporary ones added by a customer who scanned a store code).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers routes that let a member who owns a store view and top up its balance, set its code
 * settings, issue codes for customers to scan, and manage the plates it pays for. A recharge
 * creates a "storeRecharge" payment order through Payments. Paying from the member's balance
 * settles it at once, while a channel pay request leaves it open until Payments.paid runs the hook
 * registered here. That hook adds the money plus the largest bonus among the tiers whose threshold
 * it reaches, each as its own store record. A code is issued only while the balance is above zero
 * and expires after behalfCodePeriod minutes. Its first scan marks it used, binds the scanning
 * member and sets an enable time behalfEnableTime hours ahead, and addTemp then attaches a
 * temporary plate to the last code of that store and member that has no plate yet. Amounts are
 * kept in fen and shown as yuan text by yuan.
 */
public class StoreArea implements Area {
    static final String FULL = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/storeAccount/getBalance", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            JsonObject out = new JsonObject();
            out.add("operationId", store.get("operationId"));
            out.addProperty("balance", yuan(store.get("balance").getAsInt()));
            return out;
        });
        s.on("GET", "/app/2.0/storeAccount/getBalanceRecord", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            String month = r.str("month", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("storeRecords"), "storeId", store.get("id").getAsString())) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("time").getAsString().startsWith(month)) {
                    all.add(0, record(rec));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(all.size()));
            out.addProperty("pageNum", r.str("pageNum", "1"));
            out.addProperty("pageSize", r.str("pageSize", "10"));
            out.add("list", StubServer.GSON.toJsonTree(CardArea.page(all, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10))));
            return out;
        });
        s.on("GET", "/app/2.0/storeRechargeDiscountRule/getRule", r -> {
            List<String> lines = new ArrayList<>();
            for (JsonElement e : r.list("storeRechargeRules")) {
                JsonObject tier = e.getAsJsonObject();
                lines.add("单次充值满" + yuan(tier.get("threshold").getAsInt()) + "元，赠送" + yuan(tier.get("bonus").getAsInt()) + "元");
            }
            JsonObject out = new JsonObject();
            out.addProperty("ruleContent", String.join("\n", lines));
            out.addProperty("storeRechargeDiscountRuleId", "1");
            return out;
        });
        s.on("POST", "/app/2.0/storeRecharge/createRechargeOrder", r -> {
            JsonObject member = r.member();
            JsonObject store = owned(r, r.str("storeId"));
            int money = (int) r.num("money", 0);
            if (money <= 0) {
                throw new StubServer.ApiError(Req.REFUSED, "请输入充值金额");
            }
            JsonArray refs = new JsonArray();
            refs.add(store.get("id").getAsString());
            JsonObject p = Payments.create(r, member, "storeRecharge", money, refs);
            if (!"1".equals(r.need("payType"))) {
                return Payments.payRequest(r, p, Payments.channel(r.str("payType")));   // the channel's app pays, or not
            }
            if (member.get("balance").getAsInt() < money) {
                throw new StubServer.ApiError(Req.REFUSED, "账户余额不足");
            }
            Payments.flow(r, member, -money, "商户充值", p.get("paymentId").getAsString());
            Payments.paid(r, p, "balance");
            return null;
        });
        Payments.onPaid("storeRecharge", (r, p) -> {
            JsonObject store = Req.byId(r.list("stores"), p.getAsJsonArray("refs").get(0).getAsString());
            int money = p.get("money").getAsInt();
            int bonus = 0;
            for (JsonElement e : r.list("storeRechargeRules")) {
                JsonObject tier = e.getAsJsonObject();
                if (money >= tier.get("threshold").getAsInt()) {
                    bonus = Math.max(bonus, tier.get("bonus").getAsInt());
                }
            }
            change(r, store, money, "商户充值", 1);
            if (bonus > 0) {
                change(r, store, bonus, "充值赠送", 2);
            }
        });
        s.on("GET", "/app/2.0/storeConfig/getConfig", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            JsonObject out = new JsonObject();
            out.add("storeId", store.get("id"));
            for (String f : new String[]{"behalfMax", "behalfCodePeriod", "behalfEnableTime"}) {
                out.add(f, store.get(f));
            }
            return out;
        });
        s.on("POST", "/app/2.0/storeConfig/updateConfig", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            for (String f : new String[]{"behalfMax", "behalfCodePeriod", "behalfEnableTime"}) {
                if (r.num(f, 0) < 1) {
                    throw new StubServer.ApiError(Req.REFUSED, "请输入大于0的整数");
                }
            }
            for (String f : new String[]{"behalfMax", "behalfCodePeriod", "behalfEnableTime"}) {
                store.addProperty(f, r.num(f, 0));
            }
            return null;
        });
        s.on("GET", "/app/2.0/storeBehalfCode/genQrCode", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            if (store.get("balance").getAsInt() <= 0) {
                throw new StubServer.ApiError(Req.REFUSED, "余额不足，无法生成付款码");
            }
            JsonObject code = new JsonObject();
            code.addProperty("id", r.newId());
            code.addProperty("storeId", store.get("id").getAsString());
            code.addProperty("expires", Req.now() + store.get("behalfCodePeriod").getAsLong() * 60000);
            code.addProperty("used", false);
            r.list("storeCodes").add(code);
            return code(code);
        });
        s.on("GET", "/app/2.0/storeBehalfCode/qrCodeStatus", r -> {
            owned(r, r.str("storeId"));
            JsonObject code = Req.byId(r.list("storeCodes"), r.need("codeId"));
            if (code == null) {
                throw new StubServer.ApiError(Req.REFUSED, "付款码不存在");
            }
            return code(code);
        });
        s.on("GET", "/app/2.0/storeBehalfCode/qrCodeScan", r -> {
            JsonObject member = r.member();
            JsonObject code = Req.byId(r.list("storeCodes"), r.str("codeId", ""));
            if (code == null || !code.get("storeId").getAsString().equals(r.str("storeId"))
                    || !(status(code) == 1 || code.has("memberId") && code.get("memberId").getAsString().equals(UserArea.id(member)))) {
                throw new StubServer.ApiError(Req.REFUSED, "付款码已失效");
            }
            JsonObject store = Req.byId(r.list("stores"), code.get("storeId").getAsString());
            if (!code.get("used").getAsBoolean()) {
                code.addProperty("used", true);
                code.addProperty("memberId", UserArea.id(member));
                code.addProperty("enableTime", CardArea.time(Req.now() + store.get("behalfEnableTime").getAsLong() * 3600000, FULL));
            }
            JsonObject out = new JsonObject();
            out.add("storeId", store.get("id"));
            out.add("storeName", store.get("storeName"));
            out.add("codeId", code.get("id"));
            out.add("enableTime", code.get("enableTime"));
            return out;
        });
        s.on("GET", "/app/2.0/storeBehalfPlate/getBehalfPlate", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            String search = r.str("plateNumber", "");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : Req.where(Req.where(r.list("storePlates"), "storeId", store.get("id").getAsString()), "type", "long")) {
                if (e.getAsJsonObject().get("plateNumber").getAsString().contains(search)) {
                    all.add(plate(e.getAsJsonObject()));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(all.size()));
            out.addProperty("pageNum", r.num("page", 1));
            out.addProperty("pageSize", r.num("pageSize", 10));
            out.add("list", StubServer.GSON.toJsonTree(CardArea.page(all, (int) r.num("page", 1), (int) r.num("pageSize", 10))));
            return out;
        });
        s.on("POST", "/app/2.0/storeBehalfPlate/addLongTerm", r -> {
            JsonObject store = owned(r, r.str("storeId"));
            String number = CardArea.checkPlate(r.str("plateNumber", ""));
            if (Req.first(Req.where(Req.where(r.list("storePlates"), "storeId", store.get("id").getAsString()), "type", "long"), "plateNumber", number) != null) {
                throw new StubServer.ApiError(Req.REFUSED, "该车牌已添加");
            }
            return plate(newPlate(r, store, "long", number, (int) r.num("plateColor", 0)));
        });
        s.on("POST", "/app/2.0/storeBehalfPlate/delLongTerm", r -> {
            for (String id : r.need("behalfPlateIds").split(",")) {
                JsonObject plate = Req.byId(r.list("storePlates"), id);
                if (plate == null || !"long".equals(plate.get("type").getAsString())) {
                    throw new StubServer.ApiError(Req.REFUSED, "车牌不存在");
                }
                owned(r, plate.get("storeId").getAsString());
                r.list("storePlates").remove(plate);
            }
            return null;
        });
        s.on("POST", "/app/2.0/storeBehalfPlate/addTemp", r -> {
            JsonObject member = r.member();
            String number = CardArea.checkPlate(r.str("plateNumber", ""));
            JsonObject code = null;
            for (JsonElement e : Req.where(Req.where(r.list("storeCodes"), "storeId", r.str("storeId", "")), "memberId", UserArea.id(member))) {
                if (!e.getAsJsonObject().has("plateId")) {
                    code = e.getAsJsonObject();
                }
            }
            if (code == null) {
                throw new StubServer.ApiError(Req.REFUSED, "请先扫描商家付款码");
            }
            JsonObject store = Req.byId(r.list("stores"), code.get("storeId").getAsString());
            JsonObject plate = newPlate(r, store, "temp", number, (int) r.num("plateColor", 0));
            plate.addProperty("memberId", UserArea.id(member));
            plate.add("enableTime", code.get("enableTime"));
            code.addProperty("plateId", plate.get("id").getAsString());
            return plate(plate);
        });
        s.on("POST", "/app/2.0/storeBehalfPlate/updateTemp", r -> {
            JsonObject member = r.member();
            JsonObject plate = Req.byId(r.list("storePlates"), r.str("behalfPlateId", ""));
            if (plate == null || !"temp".equals(plate.get("type").getAsString()) || !plate.get("memberId").getAsString().equals(UserArea.id(member))) {
                throw new StubServer.ApiError(Req.REFUSED, "车牌不存在");
            }
            plate.addProperty("plateNumber", CardArea.checkPlate(r.str("plateNumber", "")));
            plate.addProperty("plateColor", r.num("plateColor", 0));
            return plate(plate);
        });
    }

    /** The store with this id owned by the logged-in member, or a refusal. */
    static JsonObject owned(Req r, String storeId) {
        JsonObject member = r.member();
        JsonObject store = storeId == null ? null : Req.byId(r.list("stores"), storeId);
        if (store == null || !store.get("ownerMemberId").getAsString().equals(UserArea.id(member))) {
            throw new StubServer.ApiError(Req.REFUSED, "您不是该商户的管理员");
        }
        return store;
    }

    /** A change of the store's balance (fen, negative for a spend), kept as a balance record. */
    static void change(Req r, JsonObject store, int money, String title, int type) {
        store.addProperty("balance", store.get("balance").getAsInt() + money);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", r.newId());
        rec.addProperty("storeId", store.get("id").getAsString());
        rec.addProperty("title", title);
        rec.addProperty("money", money);
        rec.addProperty("type", type);
        rec.addProperty("time", CardArea.time(Req.now(), FULL));
        r.list("storeRecords").add(rec);
    }

    static JsonObject record(JsonObject rec) {
        JsonObject out = new JsonObject();
        int money = rec.get("money").getAsInt();
        out.add("balanceRecordId", rec.get("id"));
        out.add("title", rec.get("title"));
        out.add("balanceBusiType", rec.get("type"));
        out.addProperty("money", (money > 0 ? "+" : "") + yuan(money));
        out.add("date", rec.get("time"));
        out.add("createdTime", rec.get("time"));
        out.addProperty("isNormalBalance", false);
        return out;
    }

    /** 1 waiting to be scanned, 2 used, 3 expired. */
    static int status(JsonObject code) {
        return code.get("used").getAsBoolean() ? 2 : Req.now() > code.get("expires").getAsLong() ? 3 : 1;
    }

    static JsonObject code(JsonObject code) {
        JsonObject out = new JsonObject();
        out.add("codeId", code.get("id"));
        out.addProperty("url", "/storeBehalf?storeId=" + code.get("storeId").getAsString() + "&codeId=" + code.get("id").getAsString());
        out.addProperty("status", status(code));
        return out;
    }

    static JsonObject newPlate(Req r, JsonObject store, String type, String number, int color) {
        JsonObject plate = new JsonObject();
        plate.addProperty("id", r.newId());
        plate.addProperty("storeId", store.get("id").getAsString());
        plate.addProperty("type", type);
        plate.addProperty("plateNumber", number);
        plate.addProperty("plateColor", color);
        r.list("storePlates").add(plate);
        return plate;
    }

    static JsonObject plate(JsonObject plate) {
        JsonObject out = plate.deepCopy();
        out.add("behalfPlateId", plate.get("id"));
        return out;
    }

    static String yuan(int fen) {
        return String.format(java.util.Locale.ROOT, "%.2f", fen / 100d);
    }
}
