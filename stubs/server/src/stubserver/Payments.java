// Part of the backend stand-in (see StubServer): payment orders. An area creates an open order for what a member is
// to pay (a parking record, debts, a park card, a recharge, a charge prepayment...), and registers how its kind is
// settled once paid; paying from the account balance is here, the other pay channels are the payments area's.
package stubserver;

import com.google.gson.JsonArray;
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

    @Override
    public void register(StubServer s) {
        s.on("POST", "/app/2.0/payment/balancepay", r -> {
            JsonObject member = r.member();
            JsonObject p = open(r, r.need("paymentId"));
            int money = p.get("money").getAsInt();
            if (member.get("balance").getAsInt() < money) {
                throw new StubServer.ApiError(Req.REFUSED, "账户余额不足");
            }
            flow(r, member, -money, "余额支付", p.get("paymentId").getAsString());
            paid(r, p, "balance");
            return null;
        });
        s.on("POST", "/app/2.0/payment/cancelPay", r -> {
            open(r, r.need("paymentId")).addProperty("status", "cancelled");
            return null;
        });
    }
}
