// Part of the backend stand-in (see StubServer): the member's wallet (balance, recharge options and recharge orders,
// balance flow records), coupons (by status, and for a parking record), and credit-pay agreements (UserApiService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletArea implements Area {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(StubServer s) {
        // A recharge is a payment order of kind "recharge" (money in fen, as text); once its channel reports it paid,
        // the money and the gift of the recharge rule for that amount are added to the balance.
        Payments.onPaid("recharge", (r, p) -> {
            JsonObject member = Req.byId(r.list("members"), p.get("memberId").getAsString());
            int money = p.get("money").getAsInt();
            Payments.flow(r, member, money, "账户充值", p.get("paymentId").getAsString());
            int gift = gift(r, money);
            if (gift > 0) {
                Payments.flow(r, member, gift, "充值赠送", p.get("paymentId").getAsString());
            }
        });
        s.on("POST", "/app/2.0/recharge/wxParkingRecharge", r -> Payments.payRequest(r, recharge(r), "wechat"));
        s.on("POST", "/app/2.0/recharge/aliParkingRecharge", r -> Payments.payRequest(r, recharge(r), "alipay"));
        s.on("POST", "/app/2.0/recharge/aBcParkingRecharge", r -> Payments.payRequest(r, recharge(r), "abc"));
        s.on("GET", "/app/2.0/rechargeConfig/queryDetail", r -> {
            JsonObject config = r.db.getAsJsonObject("rechargeConfig");
            JsonObject out = new JsonObject();
            out.addProperty("content", config.get("amounts").toString());
            out.addProperty("rechargeContent", config.get("rechargeContent").getAsString());
            out.add("rechargeRuleDetail", config.get("rechargeRuleDetail"));
            return out;
        });
        s.on("GET", "/app/2.0/recharge/flowRecord", r -> {
            List<JsonObject> flows = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("balanceFlows"), "memberId", r.member().get("id").getAsString())) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("balanceRecordId", f.get("id").getAsString());
                o.addProperty("money", String.valueOf(f.get("money").getAsInt()));
                o.addProperty("balanceBusiType", f.get("money").getAsInt() >= 0 ? 1 : 2);   // 1 income, 2 spend
                o.addProperty("balanceBusiTypeDesc", f.get("title").getAsString());
                o.addProperty("createdTime", time(f.get("time").getAsLong()));
                o.addProperty("time", f.get("time").getAsLong());
                flows.add(0, o);
            }
            flows.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());   // newest first
            return page(r, flows);
        });

        s.on("GET", "/app/2.0/coupon/my", r -> {
            int status = (int) r.num("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("coupons"), "memberId", r.member().get("id").getAsString())) {
                if (status(e.getAsJsonObject()) == status) {
                    out.add(e.getAsJsonObject());
                }
            }
            return page(r, out);
        });

        // Coupons for a parking record: each of the member's unused coupons, usable (available 0) when the record's fee
        // reaches its threshold (a discount coupon's threshold is its cap), with what it takes off the fee (maxDiscount
        // for a discount coupon, hourPrice for an hours coupon).
        s.on("GET", "/app/2.0/coupon/list/byParkRecordId", r -> {
            JsonObject rec = parkRecord(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : unused(r)) {
                out.add(forRecord(r, c, rec));
            }
            out.sort(Comparator.comparingInt(c -> c.get("available").getAsInt()));
            return out;
        });
        s.on("GET", "/app/2.0/coupon/num/byParkRecordId", r -> {
            JsonObject rec = parkRecord(r);
            JsonObject best = null;
            int num = 0, bestOff = 0;
            for (JsonObject c : unused(r)) {
                JsonObject v = forRecord(r, c, rec);
                int off = off(r, c, rec);
                if (v.get("available").getAsInt() == 0) {
                    num++;
                    if (best == null || off > bestOff) {
                        best = v;
                        bestOff = off;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("type", 2);   // coupons (1 would be a discount of the park)
            out.addProperty("discountMoney", bestOff);
            out.addProperty("couponNum", num);
            out.add("bestCoupon", best);
            return out;
        });
        s.on("GET", "/app/2.0/coupon/getHourCouponMoney", r -> {
            JsonObject c = Req.byId(r.list("coupons"), r.need("couponId"));
            if (c == null || !c.get("memberId").getAsString().equals(r.member().get("id").getAsString())) {
                throw new StubServer.ApiError(Req.REFUSED, "优惠券不存在");
            }
            return String.valueOf(off(r, c, parkRecord(r)));
        });

        s.on("GET", "/app/2.0/memberAgreement/getByMemberPayType", r -> agreement(r, (int) r.num("payType", 0)));
        s.on("GET", "/app/2.0/memberAgreement/sign", r -> {
            int payType = (int) r.num("payType", 0);
            if (payType != 1 && payType != 58) {
                throw new StubServer.ApiError(Req.REFUSED, "不支持的免密支付方式");
            }
            JsonObject a = agreement(r, payType);
            if (a != null && a.get("state").getAsInt() == 1) {
                throw new StubServer.ApiError(Req.REFUSED, "已开通免密支付");
            }
            a = new JsonObject();
            a.addProperty("agreementId", Long.parseLong(r.newId()));
            a.addProperty("memberKey", r.member().get("id").getAsString());
            a.addProperty("payType", payType);
            a.addProperty("payChannelId", payType);
            a.addProperty("agreementNo", "AG" + a.get("agreementId").getAsString());
            // The account agreement holds at once; WeChat's holds only once the user confirms it in WeChat.
            a.addProperty("state", payType == 1 ? 1 : 0);
            r.list("agreements").add(a);
            return new JsonObject();
        });
        s.on("GET", "/app/2.0/memberAgreement/unSign", r -> {
            JsonObject a = Req.first(Req.where(r.list("agreements"), "memberKey", r.member().get("id").getAsString()),
                    "agreementId", r.need("agreementId"));
            if (a == null || a.get("state").getAsInt() != 1) {
                throw new StubServer.ApiError(Req.REFUSED, "未开通免密支付");
            }
            a.addProperty("state", 2);   // cancelled
            return null;
        });
    }

    /** A new open recharge order of the member for the money (fen) sent. */
    static JsonObject recharge(Req r) {
        int money = (int) r.num("money", 0);
        if (money <= 0) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入大于0的金额");
        }
        return Payments.create(r, r.member(), "recharge", money, new JsonArray());
    }

    /** The gift (fen) of the recharge rule for exactly this amount, or 0. */
    static int gift(Req r, int money) {
        for (JsonElement e : r.db.getAsJsonObject("rechargeConfig").getAsJsonArray("rechargeRuleDetail")) {
            if (e.getAsJsonObject().get("money").getAsInt() == money) {
                return e.getAsJsonObject().get("zsmoney").getAsInt();
            }
        }
        return 0;
    }

    /** A coupon's status now: 1 used, 2 expired (so marked, or its end time passed), otherwise 0 unused. */
    static int status(JsonObject coupon) {
        int status = coupon.get("status").getAsInt();
        return status == 0 && parse(coupon.get("endTime").getAsString()) < Req.now() ? 2 : status;
    }

    /** The member's coupons that are unused now. */
    static List<JsonObject> unused(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Req.where(r.list("coupons"), "memberId", r.member().get("id").getAsString())) {
            if (status(e.getAsJsonObject()) == 0) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The member's parking record of the request's parkRecordId (seed "parkRecords"), or a refusal. */
    static JsonObject parkRecord(Req r) {
        JsonObject rec = Req.byId(r.list("parkRecords"), r.need("parkRecordId"));
        if (rec == null || !r.member().get("id").getAsString().equals(rec.has("memberId") && !rec.get("memberId").isJsonNull()
                ? rec.get("memberId").getAsString() : null)) {
            throw new StubServer.ApiError(Req.REFUSED, "订单不存在");
        }
        return rec;
    }

    /** The fee (fen) still to pay for a record: none once paid, else by the park's rule up to its exit or now. */
    static int fee(Req r, JsonObject rec) {
        if ("3".equals(rec.get("status").getAsString())) {
            return 0;
        }
        JsonObject park = Req.byId(r.list("parks"), rec.get("parkId").getAsString());
        long entry = rec.get("entryTime").getAsLong();
        return rec.has("fee") ? rec.get("fee").getAsInt()
                : ParkArea.fee(park, entry, rec.has("exitTime") ? rec.get("exitTime").getAsLong() : Req.now());
    }

    /**
     * What the coupon takes off the record's fee, counted as the order detail counts it: the face value, the capped
     * discount (faceValue in tenths of 折, at most its threshold when it has one), the whole fee, or for an hours coupon
     * the fee of its minutes from the entry.
     */
    static int off(Req r, JsonObject c, JsonObject rec) {
        int fee = fee(r, rec);
        switch (c.get("couponType").getAsInt()) {
            case 0:
                return Math.min(fee, c.get("faceValue").getAsInt());
            case 1:
                int cut = fee * (100 - c.get("faceValue").getAsInt()) / 100;
                return c.get("threshold").getAsInt() > 0 ? Math.min(cut, c.get("threshold").getAsInt()) : cut;
            case 2:
                return fee;
            case 3:
                long entry = rec.get("entryTime").getAsLong();
                return Math.min(fee, ParkArea.fee(Req.byId(r.list("parks"), rec.get("parkId").getAsString()), entry,
                        entry + c.get("faceValue").getAsInt() * 60000L));
            default:
                return 0;
        }
    }

    /** The coupon as the app reads it for this record: available 0 when usable, maxDiscount or hourPrice its worth. */
    static JsonObject forRecord(Req r, JsonObject c, JsonObject rec) {
        JsonObject v = c.deepCopy();
        int fee = fee(r, rec);
        int type = c.get("couponType").getAsInt();
        v.addProperty("available", fee > 0 && (type == 1 || fee >= c.get("threshold").getAsInt()) ? 0 : 1);
        if (type == 1 || type == 3) {
            v.addProperty(type == 1 ? "maxDiscount" : "hourPrice", off(r, c, rec));
        }
        return v;
    }

    /** The member's latest agreement of the pay type, as CreditPayQueryResponse reads it, or null. */
    static JsonObject agreement(Req r, int payType) {
        JsonArray mine = Req.where(Req.where(r.list("agreements"), "memberKey", r.member().get("id").getAsString()), "payType", String.valueOf(payType));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1).getAsJsonObject();
    }

    /** The page pageNum (from 1) of pageSize items. */
    static List<JsonObject> page(Req r, List<JsonObject> all) {
        int size = (int) r.num("pageSize", 10);
        int from = Math.max(0, ((int) r.num("pageNum", 1) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(millis));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
