// Part of the backend stand-in (see StubServer): customer service. FAQ entries and their answer pages, the web pages
// the app config links (/h5/...), the member's feedback threads and credit records (AppApiService, ParkApiService,
// UserApiService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServiceArea implements Area {
    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/question/query", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.list("faq")) {
                JsonObject v = new JsonObject();
                v.addProperty("title", e.getAsJsonObject().get("title").getAsString());
                v.addProperty("url", r.server.baseUrl() + "/faq/" + e.getAsJsonObject().get("id").getAsString() + ".html");
                out.add(v);
            }
            return out;
        });
        s.on("GET", "/faq/{page}", r -> {
            JsonObject q = Req.byId(r.list("faq"), r.need("page").replaceAll("\\.html$", ""));
            if (q == null) {
                throw new StubServer.ApiError(404, "页面不存在");
            }
            return html(q.get("title").getAsString(), q.get("answer").getAsString());
        });
        s.on("GET", "/h5/{page}", r -> {
            JsonObject p = Req.byId(r.list("h5Pages"), r.need("page").replaceAll("\\.html$", ""));
            if (p == null) {
                throw new StubServer.ApiError(404, "页面不存在");
            }
            return html(p.get("title").getAsString(), p.get("text").getAsString());
        });
        s.on("GET", "/app/2.0/feedback/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("feedbacks"), "memberId", UserArea.id(r.member()))) {
                out.add(feed(r, e.getAsJsonObject()));
            }
            out.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
            return page(out, (int) r.num("page", 1), (int) r.num("pageSize", 10));
        });
        s.on("GET", "/app/2.0/creditGrowth/getCreditPageListByMemberId", r -> {
            String member = UserArea.id(r.member());
            if (!member.equals(r.str("memberId", member))) {
                throw new StubServer.ApiError(Req.REFUSED, "无权查看该用户的信用记录");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Req.where(r.list("creditRecords"), "memberId", member)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("creditType", c.get("creditType").getAsInt());
                v.addProperty("creditValue", c.get("creditValue").getAsInt());
                v.addProperty("createdTime", InvoiceArea.time(c.get("time").getAsLong()));
                out.add(v);
            }
            out.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
            return page(out, (int) r.num("pageNum", 1), (int) r.num("pageSize", 10));
        });
    }

    /** One page (numbered from 1) of the list. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }

    static StubServer.Raw html(String title, String text) {
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text.replace("\n", "</p><p>") + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A feedback thread as the list shows it: readType 3 while a reply of the service is unread, 2 once read, 1 while
     * unanswered; the parking record it is about, when it names one.
     */
    static JsonObject feed(Req r, JsonObject f) {
        JsonObject v = new JsonObject();
        v.addProperty("memberAdviseId", f.get("id").getAsString());
        v.addProperty("adviseTypeStr", f.get("adviseType").getAsString());
        v.addProperty("createdTime", InvoiceArea.time(f.get("time").getAsLong()));
        int readType = 1;
        for (JsonElement e : f.has("replies") ? f.getAsJsonArray("replies") : new JsonArray()) {
            JsonObject reply = e.getAsJsonObject();
            if ("service".equals(reply.get("from").getAsString())) {
                readType = reply.has("read") && reply.get("read").getAsBoolean() && readType != 3 ? 2 : 3;
            }
        }
        v.addProperty("readType", readType);
        JsonObject rec = f.has("parkRecordId") ? Req.byId(r.list("parkRecords"), f.get("parkRecordId").getAsString()) : null;
        if (rec != null) {
            JsonObject park = Req.byId(r.list("parks"), InvoiceArea.str(rec, "parkId", ""));
            JsonObject p = new JsonObject();
            long entry = rec.get("entryTime").getAsLong();
            long exit = rec.has("exitTime") ? rec.get("exitTime").getAsLong() : Req.now();
            p.addProperty("parkRecordId", rec.get("id").getAsString());
            p.addProperty("parkName", park == null ? "" : park.get("parkName").getAsString());
            p.addProperty("plateNumber", InvoiceArea.str(rec, "plateNumber", ""));
            p.addProperty("entryTime", InvoiceArea.time(entry));
            p.addProperty("exitTime", rec.has("exitTime") ? InvoiceArea.time(exit) : "");
            p.addProperty("parkTime", (exit - entry) / 3600000 + "小时" + (exit - entry) / 60000 % 60 + "分钟");
            p.addProperty("money", InvoiceArea.num(rec, rec.has("paidMoney") ? "paidMoney" : "fee"));
            p.addProperty("payStatus", Integer.parseInt(InvoiceArea.str(rec, "status", "0")));
            v.add("parkRecordVO", p);
        }
        return v;
    }
}
