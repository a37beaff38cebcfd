// Part of the backend stand-in (see StubServer): the member's wallet (balance, recharge options and recharge orders,
// balance flow records), coupons, and credit-pay agreements (UserApiService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
        s.on("GET", "/app/2.0/member/memberBanlance", r -> String.format(Locale.ROOT, "%.2f", r.member().get("balance").getAsInt() / 100d));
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
                flows.add(0, o);   // newest first
            }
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
