// Part of the backend stand-in (see StubServer): electronic invoices for what a member paid (UserApiService and
// ChargeApiService invoice calls). Invoiceable orders are computed from the paid things of the state: parking records
// paid (orderType 0, "parkRecords" status "3", the amount paid), paid park-card payment orders (3, payments of kind
// "parkCard") and finished charging sessions (10, "chargeOrders" phase "done", their cost: the refunded rest of the
// prepayment is not invoiced).
// One invoice is issued per seller (park, card, station) of the chosen orders; issuing marks the orders invoiced.
// Each invoice can be downloaded from this server as a small PDF (/invoice/<id>.pdf).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvoiceArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /** A paid (or not yet paid) thing of the member seen as an order that may be invoiced. */
    static class Order {
        JsonObject src;
        String no;
        String name;
        String plate;
        long end;
        int fen;
        boolean invoiceable;
    }

    @Override
    public void register(StubServer s) {
        for (String api : new String[]{"/app", "/aic"}) {
            s.on("GET", api + "/2.0/invoice/order/list", r -> {
                List<JsonObject> out = new ArrayList<>();
                for (Order o : orders(r, type(r))) {
                    if (o.invoiceable) {
                        out.add(view(o, type(r)));
                    }
                }
                out.sort((a, b) -> b.get("orderEndTime").getAsString().compareTo(a.get("orderEndTime").getAsString()));
                return ServiceArea.page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
            });
            s.on("POST", api + "/2.0/invoice/order/check", r -> check(r));
            s.on("POST", api + "/2.0/invoice/add", r -> add(r));
        }
        s.on("GET", "/app/2.0/invoice/last/info", r -> {
            JsonObject last = last(r);
            if (last == null) {
                return null;
            }
            JsonObject v = new JsonObject();
            v.addProperty("payerCompany", last.get("payerCompany").getAsString());
            v.addProperty("nsrsbh", last.get("payerTaxpayerNumber").getAsString());
            v.addProperty("email", last.get("email").getAsString());
            v.addProperty("enterpriseType", last.get("enterpriseType").getAsInt());
            return v;
        });
        s.on("GET", "/app/2.0/invoice/history/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("invoices"), "memberId", UserArea.id(r.member()))) {
                if (e.getAsJsonObject().get("orderType").getAsInt() == type(r)) {
                    out.add(0, record(r, e.getAsJsonObject()));
                }
            }
            return ServiceArea.page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
        });
        s.on("GET", "/app/2.0/invoice/details", r -> {
            JsonObject inv = Req.byId(r.list("invoices"), r.need("invoiceNum"));
            if (inv == null || !inv.get("memberId").getAsString().equals(UserArea.id(r.member()))) {
                throw new StubServer.ApiError(Req.REFUSED, "发票不存在");
            }
            return record(r, inv);
        });
        s.on("GET", "/invoice/{file}", r -> {
            JsonObject inv = Req.byId(r.list("invoices"), r.need("file").replaceAll("\\.pdf$", ""));
            if (inv == null) {
                throw new StubServer.ApiError(404, "发票不存在");
            }
            return new StubServer.Raw("application/pdf", pdf(inv));
        });
    }

    /** The order kind of the request: 3 park cards, 10 charging, anything else parking (as the app maps it). */
    static int type(Req r) {
        int t = (int) r.num("orderType", 0);
        return t == 3 || t == 10 ? t : 0;
    }

    /** The member's orders of the kind, paid or not. */
    static List<Order> orders(Req r, int type) {
        String member = UserArea.id(r.member());
        List<Order> out = new ArrayList<>();
        if (type == 0) {
            for (JsonElement e : Req.where(r.list("parkRecords"), "memberId", member)) {
                JsonObject rec = e.getAsJsonObject();
                JsonObject park = Req.byId(r.list("parks"), str(rec, "parkId", ""));
                out.add(order(r, rec, park == null ? "停车场" : park.get("parkName").getAsString(), "3".equals(str(rec, "status", "")),
                        rec.has("exitTime") ? rec.get("exitTime").getAsLong() : 0, num(rec, rec.has("paidMoney") ? "paidMoney" : "money")));
            }
            return out;
        }
        if (type == 10) {
            for (JsonElement e : Req.where(r.list("chargeOrders"), "memberId", member)) {
                JsonObject o = e.getAsJsonObject();
                out.add(order(r, o, str(o, "stationName", "充电站"), "done".equals(str(o, "phase", "")),
                        o.has("endAt") ? o.get("endAt").getAsLong() : 0, num(o, "cost")));
            }
            return out;
        }
        for (JsonElement e : Req.where(r.list("payments"), "memberId", member)) {
            JsonObject p = e.getAsJsonObject();
            if ("parkCard".equals(p.get("kind").getAsString())) {
                out.add(order(r, p, "停车卡", "paid".equals(str(p, "status", "")), p.has("paidTime") ? p.get("paidTime").getAsLong() : 0,
                        num(p, "money")));
            }
        }
        return out;
    }

    static Order order(Req r, JsonObject src, String name, boolean paid, long end, int fen) {
        Order o = new Order();
        o.src = src;
        // The app sends order ids back as numbers: a thing whose id is not numeric gets a number of its own.
        if (!src.has("orderNo")) {
            String id = src.get("id").getAsString();
            src.addProperty("orderNo", id.matches("\\d{1,18}") ? id : r.newId());
        }
        o.no = src.get("orderNo").getAsString();
        o.name = name;
        o.plate = str(src, "plateNumber", "");
        o.end = end;
        o.fen = fen;
        o.invoiceable = paid && !src.has("invoiceId") && fen > 0;
        return o;
    }

    static JsonObject view(Order o, int type) {
        JsonObject v = new JsonObject();
        v.addProperty("orderId", o.no);
        v.addProperty("id", o.no);
        v.addProperty("parkRecordId", type == 0 ? o.src.get("id").getAsString() : "");
        v.addProperty("parkName", o.name);
        v.addProperty("stationName", o.name);
        v.addProperty("parkCardName", o.name);
        v.addProperty("plateNumber", o.plate);
        if (type == 0) {
            v.addProperty("entryTime", time(o.src.get("entryTime").getAsLong()));
            v.addProperty("exitTime", time(o.end));
        }
        v.addProperty("orderEndTime", time(o.end));
        v.addProperty("money", o.fen / 100.0);
        v.addProperty("invoiceMoney", o.fen / 100.0);
        v.addProperty("operateStatusName", "已支付");
        v.addProperty("orderType", type);
        v.addProperty("businessType", type);
        return v;
    }

    /** The member's orders named in orderIds ("12,15"), in that order; unknown ids are left out. */
    static List<Order> chosen(Req r) {
        Map<String, Order> mine = new LinkedHashMap<>();
        for (Order o : orders(r, type(r))) {
            mine.put(o.no, o);
        }
        List<Order> out = new ArrayList<>();
        for (String id : r.str("orderIds", "").split(",")) {
            if (mine.containsKey(id.trim())) {
                out.add(mine.get(id.trim()));
            }
        }
        return out;
    }

    static Object check(Req r) {
        List<Order> chosen = chosen(r);
        int asked = r.str("orderIds", "").isEmpty() ? 0 : r.str("orderIds").split(",").length;
        JsonArray valid = new JsonArray();
        Map<String, Integer> sellers = new LinkedHashMap<>();
        int fen = 0;
        for (Order o : chosen) {
            if (o.invoiceable) {
                valid.add(Long.parseLong(o.no));
                sellers.merge(o.name, 1, Integer::sum);
                fen += o.fen;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("checkStatus", valid.size() > 0 ? 1 : 0);
        v.addProperty("desc", valid.size() == 0 ? "所选订单已开票或不可开票"
                : valid.size() < asked ? String.format("有%d笔订单不可开票，将为其余%d笔订单开票", asked - valid.size(), valid.size()) : "");
        v.addProperty("num", sellers.size());
        v.addProperty("totalMoney", fen / 100.0);
        v.add("validOrderIds", valid);
        JsonObject last = last(r);
        v.add("lastInfo", last == null ? null : record(r, last));
        return v;
    }

    static Object add(Req r) {
        JsonObject member = r.member();
        String company = r.str("payerCompany", "").trim();
        String email = r.str("email", "").trim();
        int enterprise = (int) r.num("enterpriseType", 1);
        String tax = enterprise == 1 ? r.str("payerTaxpayerNumber", "").trim().toUpperCase() : "";
        if (company.isEmpty()) {
            throw new StubServer.ApiError(Req.REFUSED, "请填写发票抬头");
        }
        if (enterprise == 1 && !tax.matches("[0-9A-Z]{15,20}")) {
            throw new StubServer.ApiError(Req.REFUSED, "请填写正确的纳税人识别号");
        }
        if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入正确的邮箱地址");
        }
        List<Order> chosen = chosen(r);
        if (chosen.isEmpty()) {
            throw new StubServer.ApiError(Req.REFUSED, "订单不存在");
        }
        Map<String, List<Order>> bySeller = new LinkedHashMap<>();
        for (Order o : chosen) {
            bySeller.computeIfAbsent(o.name, k -> new ArrayList<>()).add(o);
        }
        int success = 0;
        int fail = 0;
        for (Map.Entry<String, List<Order>> seller : bySeller.entrySet()) {
            if (!seller.getValue().stream().allMatch(o -> o.invoiceable)) {
                fail++;
                continue;
            }
            JsonObject inv = new JsonObject();
            inv.addProperty("id", r.newId());
            inv.addProperty("memberId", UserArea.id(member));
            inv.addProperty("orderType", type(r));
            inv.addProperty("enterpriseType", enterprise);
            inv.addProperty("payerCompany", company);
            inv.addProperty("payerTaxpayerNumber", tax);
            inv.addProperty("email", email);
            inv.addProperty("invoiceContent", r.str("invoiceContent", type(r) == 10 ? "充电费用" : "停车费用"));
            inv.addProperty("seller", seller.getKey());
            JsonArray ids = new JsonArray();
            int fen = 0;
            for (Order o : seller.getValue()) {
                o.src.addProperty("invoiceId", inv.get("id").getAsString());
                ids.add(o.no);
                fen += o.fen;
            }
            inv.add("orderIds", ids);
            inv.addProperty("money", fen);
            inv.addProperty("createTime", Req.now());
            r.list("invoices").add(inv);
            success++;
        }
        JsonObject v = new JsonObject();
        v.addProperty("payerCompany", company);
        v.addProperty("nsrsbh", tax);
        v.addProperty("email", email);
        v.addProperty("enterpriseType", enterprise);
        v.addProperty("successNum", success);
        v.addProperty("failNum", fail);
        return v;
    }

    /** The member's last issued invoice, or null. */
    static JsonObject last(Req r) {
        JsonArray mine = Req.where(r.list("invoices"), "memberId", UserArea.id(r.member()));
        return mine.size() == 0 ? null : mine.get(mine.size() - 1).getAsJsonObject();
    }

    /** An invoice as the app reads it (InvoiceRecordEntity). */
    static JsonObject record(Req r, JsonObject inv) {
        JsonObject v = new JsonObject();
        String id = inv.get("id").getAsString();
        double yuan = inv.get("money").getAsInt() / 100.0;
        int type = inv.get("orderType").getAsInt();
        v.addProperty("invoiceId", id);
        v.addProperty("invoiceNum", Long.parseLong(id));
        v.addProperty("operateNumber", number(inv));
        v.addProperty("fphm", number(inv));
        v.addProperty("payerCompany", inv.get("payerCompany").getAsString());
        v.addProperty("invoiceHead", inv.get("payerCompany").getAsString());
        v.addProperty("payerTaxpayerNumber", inv.get("payerTaxpayerNumber").getAsString());
        v.addProperty("taxpayerNumber", inv.get("payerTaxpayerNumber").getAsString());
        v.addProperty("invoiceItemName", type == 10 ? "充电服务费" : type == 3 ? "停车卡费" : "停车服务费");
        v.addProperty("invoiceContent", inv.get("invoiceContent").getAsString());
        v.addProperty("email", inv.get("email").getAsString());
        v.addProperty("payerEmail", inv.get("email").getAsString());
        v.addProperty("createTime", time(inv.get("createTime").getAsLong()));
        v.addProperty("invoiceDate", time(inv.get("createTime").getAsLong()).substring(0, 10));
        v.addProperty("invoiceTime", time(inv.get("createTime").getAsLong()));
        v.addProperty("downloadUrl", r.server.baseUrl() + "/invoice/" + id + ".pdf");
        v.addProperty("billingFee", yuan);
        v.addProperty("money", yuan);
        v.addProperty("enterpriseType", inv.get("enterpriseType").getAsInt());
        return v;
    }

    /** The invoice number printed on it (8 digits). */
    static String number(JsonObject inv) {
        return String.format("%08d", Long.parseLong(inv.get("id").getAsString()) % 100000000L);
    }

    /** A one-page PDF of the invoice (standard font, so its lines are kept to ASCII). */
    static byte[] pdf(JsonObject inv) {
        String[] lines = {
                "Electronic invoice No. " + number(inv),
                "Date: " + time(inv.get("createTime").getAsLong()),
                "Taxpayer number: " + (inv.get("payerTaxpayerNumber").getAsString().isEmpty() ? "-" : inv.get("payerTaxpayerNumber").getAsString()),
                "Orders: " + inv.getAsJsonArray("orderIds").size(),
                String.format("Amount: CNY %.2f", inv.get("money").getAsInt() / 100.0),
        };
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms));
    }

    static String str(JsonObject o, String field, String def) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : def;
    }

    static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }
}
