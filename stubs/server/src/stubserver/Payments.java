// Part of the backend stand-in (see StubServer): payment orders. An area creates an open order for what a member is
// to pay (a parking record, debts, a park card, a recharge, a charge prepayment...), and registers how its kind is
// settled once paid. Paying from the account balance is done here; for the third-party channels (WeChat, Alipay, the
// ABC bank) this server makes the pay request that the app hands to the channel's app, and the order is settled only
// when the channel reports it paid (no channel app or notice exists here, so such orders stay open or get cancelled).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Payments implements Area {
    public interface Settle {
        void paid(Req r, JsonObject payment);
    }

    private static final Map<String, Settle> SETTLE = new HashMap<>();

    /** How a paid order of this kind changes the state (e.g. marks its parking records paid). */
    public static void onPaid(String kind, Settle settle) {
        SETTLE.put(kind, settle);
    }

    /** An open payment order of the member: money in fen, refs = the ids of what it pays for. */
    public static JsonObject create(Req r, JsonObject member, String kind, int money, JsonArray refs) {
        JsonObject p = new JsonObject();
        p.addProperty("id", r.newId());
        p.addProperty("paymentId", p.get("id").getAsString());
        p.addProperty("memberId", member.get("id").getAsString());
        p.addProperty("kind", kind);
        p.addProperty("money", money);
        p.add("refs", refs);
        p.addProperty("status", "open");
        p.addProperty("createdTime", Req.now());
        r.list("payments").add(p);
        return p;
    }

    /** The member's open order with this id, or a refusal. */
    public static JsonObject open(Req r, String paymentId) {
        JsonObject p = Req.byId(r.list("payments"), paymentId);
        if (p == null || !p.get("memberId").getAsString().equals(r.member().get("id").getAsString())) {
            throw new StubServer.ApiError(Req.REFUSED, "订单不存在");
        }
        if (!"open".equals(p.get("status").getAsString())) {
            throw new StubServer.ApiError(Req.REFUSED, "订单已支付或已取消");
        }
        return p;
    }

    /** Marks the order paid by the channel and settles what it pays for. */
    public static void paid(Req r, JsonObject p, String channel) {
        p.addProperty("status", "paid");
        p.addProperty("payChannel", channel);
        p.addProperty("paidTime", Req.now());
        if (p.has("couponId")) {
            JsonObject coupon = Req.byId(r.list("coupons"), p.get("couponId").getAsString());
            if (coupon != null) {
                coupon.addProperty("status", 1);   // used
            }
        }
        Settle settle = SETTLE.get(p.get("kind").getAsString());
        if (settle != null) {
            settle.paid(r, p);
        }
    }

    /** A change of the member's balance, kept as a flow record (money in fen, negative for a spend). */
    public static void flow(Req r, JsonObject member, int money, String title, String paymentId) {
        member.addProperty("balance", member.get("balance").getAsInt() + money);
        JsonObject f = new JsonObject();
        f.addProperty("id", r.newId());
        f.addProperty("memberId", member.get("id").getAsString());
        f.addProperty("money", money);
        f.addProperty("balance", member.get("balance").getAsInt());
        f.addProperty("title", title);
        f.addProperty("paymentId", paymentId);
        f.addProperty("time", Req.now());
        r.list("balanceFlows").add(f);
    }

    /**
     * The pay types (seed "payTypes") that the operation of the request's operationId offers for a business (seed
     * "operations": "payment" for orders, park cards and store recharges, "recharge" for the wallet, "charge" for
     * charging); an unknown operation offers none.
     */
    static JsonArray payTypes(Req r, String business) {
        JsonObject op = Req.byId(r.list("operations"), r.str("operationId", ""));
        JsonArray out = new JsonArray();
        if (op != null && op.has(business)) {
            for (JsonElement t : op.getAsJsonArray(business)) {
                JsonObject type = Req.first(r.list("payTypes"), "payType", t.getAsString());
                if (type != null) {
                    out.add(type);
                }
            }
        }
        return out;
    }

    /**
     * A pay request of the channel for the open order (kept on it as channelRequests): WeChat gets the JSON of its
     * app pay parameters, Alipay its signed order string, the ABC bank a payment token.
     */
    public static String payRequest(Req r, JsonObject p, String channel) throws Exception {
        String tradeNo = "T" + p.get("id").getAsString() + "_" + r.newId();
        long now = Req.now();
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("outTradeNo", tradeNo);
        req.addProperty("time", now);
        if (!p.has("channelRequests")) {
            p.add("channelRequests", new JsonArray());
        }
        p.getAsJsonArray("channelRequests").add(req);
        String sign = UserArea.md5(tradeNo + p.get("money").getAsInt() + channel);
        if ("wechat".equals(channel)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + tradeNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", sign.substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(now / 1000));
            wx.addProperty("sign", sign.toUpperCase());
            return wx.toString();
        }
        if ("alipay".equals(channel)) {
            String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + String.format("%.2f", p.get("money").getAsInt() / 100d)
                    + "\",\"subject\":\"" + p.get("kind").getAsString() + "\"}";
            return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + java.net.URLEncoder.encode(biz, java.nio.charset.StandardCharsets.UTF_8) + "&sign=" + sign;
        }
        return "ABC" + tradeNo + sign.substring(0, 8);
    }

    /**
     * Pays the member's open order by the pay type: from the balance (1; refused when too small), or by a pay request
     * of the channel (returned: what the app hands to the channel's app).
     */
    public static String pay(Req r, JsonObject p, String payType) throws Exception {
        if (!"1".equals(payType)) {
            return payRequest(r, p, channel(payType));
        }
        JsonObject member = r.member();
        int money = p.get("money").getAsInt();
        if (member.get("balance").getAsInt() < money) {
            throw new StubServer.ApiError(Req.REFUSED, "账户余额不足");
        }
        flow(r, member, -money, "余额支付", p.get("paymentId").getAsString());
        paid(r, p, "balance");
        return null;
    }

    /** The channel a pay type code names (AppSDKConstant: 4 WeChat, 5 and 66 Alipay, 61 WeChat through the ABC bank, 115 the ABC bank app). */
    static String channel(String payType) {
        switch (payType) {
            case "4":
            case "61":
                return "wechat";
            case "5":
            case "66":
                return "alipay";
            case "115":
                return "abc";
            default:
                throw new StubServer.ApiError(Req.REFUSED, "不支持当前支付渠道");
        }
    }

    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/payment/getAvailablePayTypeList", r -> payTypes(r, "payment"));
        s.on("GET", "/app/2.0/rechargePayment/getAvailablePayTypeList", r -> payTypes(r, "recharge"));
        s.on("GET", "/aic/2.0/payment/getAvailablePayTypeList", r -> payTypes(r, "charge"));
        s.on("POST", "/app/2.0/payment/wxpay", r -> payRequest(r, open(r, r.need("paymentId")), "wechat"));
        s.on("POST", "/app/2.0/payment/alipay", r -> payRequest(r, open(r, r.need("paymentId")), "alipay"));
        s.on("POST", "/app/2.0/payment/commonPay", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("response", payRequest(r, open(r, r.need("paymentId")), channel(r.need("payType"))));
            return data;
        });
        s.on("POST", "/app/2.0/payment/balancepay", r -> pay(r, open(r, r.need("paymentId")), "1"));
        s.on("POST", "/app/2.0/payment/cancelPay", r -> {
            open(r, r.need("paymentId")).addProperty("status", "cancelled");
            return null;
        });
    }
}
