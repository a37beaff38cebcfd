// Part of the backend stand-in (see StubServer): customer service. FAQ entries and their answer pages, the web pages
// the app config links (/h5/...), the member's feedback threads with their photos and replies, credit records
// (AppApiService, ParkApiService, UserApiService), and the photos the app uploads (served at /uploads/<id>).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Registers routes that serve customer-service data from the shared JSON state. FAQ entries are
 * listed with links to HTML pages that html builds from each entry's title and answer, and /h5
 * pages are built the same way from "h5Pages". Feedback threads are stored under "feedbacks" with
 * the member's id: add checks the type and content, checks that an optional parking record is the
 * member's, and stores the sent photos through uploads as base64 entries that /uploads/{id} serves
 * back. feed builds the list view and derives readType from the service's replies, and details
 * marks those replies read, so a later list call shows readType 2 where no unread service reply is
 * left. Credit records are filtered to the logged-in member, sorted newest first by their
 * formatted time text, and paged by page.
 */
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
        s.on("GET", "/app/2.0/feedback/adviseType", r -> r.list("feedbackTypes"));
        s.on("POST", "/app/2.0/feedback/add", r -> {
            String member = UserArea.id(r.member());
            JsonObject type = Req.first(r.list("feedbackTypes"), "type", r.str("adviseType", ""));
            if (type == null) {
                throw new StubServer.ApiError(Req.REFUSED, "请选择反馈类型");
            }
            if (r.str("content") == null) {
                throw new StubServer.ApiError(Req.REFUSED, "请填写反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", r.newId());
            f.addProperty("memberId", member);
            f.addProperty("adviseType", type.get("name").getAsString());
            f.addProperty("content", r.str("content"));
            f.addProperty("time", Req.now());
            if (r.str("parkRecordId") != null) {
                JsonObject rec = Req.byId(r.list("parkRecords"), r.str("parkRecordId"));
                if (rec == null || !member.equals(InvoiceArea.str(rec, "memberId", ""))) {
                    throw new StubServer.ApiError(Req.REFUSED, "订单不存在");
                }
                f.addProperty("parkRecordId", rec.get("id").getAsString());
            }
            f.add("images", uploads(r, "images"));
            f.add("replies", new JsonArray());
            r.list("feedbacks").add(f);
            return null;
        });
        // the thread with its photos and replies; the service's replies are read from now on
        s.on("GET", "/app/2.0/feedback/details", r -> {
            JsonObject f = myFeed(r);
            JsonObject v = feed(r, f);
            v.remove("readType");
            v.addProperty("content", f.get("content").getAsString());
            JsonArray images = new JsonArray();
            for (JsonElement id : f.has("images") ? f.getAsJsonArray("images") : new JsonArray()) {
                images.add(r.server.baseUrl() + "/uploads/" + id.getAsString());
            }
            v.add("imageList", images);
            JsonArray replies = new JsonArray();
            for (JsonElement e : f.has("replies") ? f.getAsJsonArray("replies") : new JsonArray()) {
                JsonObject reply = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("replyType", "service".equals(reply.get("from").getAsString()) ? 2 : 1);
                o.addProperty("content", reply.get("text").getAsString());
                o.addProperty("createdTime", InvoiceArea.time(reply.get("time").getAsLong()));
                replies.add(o);
                if ("service".equals(reply.get("from").getAsString())) {
                    reply.addProperty("read", true);
                }
            }
            v.add("replyList", replies);
            return v;
        });
        s.on("POST", "/app/2.0/feedback/reply", r -> {
            JsonObject f = myFeed(r);
            if (r.str("content") == null) {
                throw new StubServer.ApiError(Req.REFUSED, "请输入回复内容");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("from", "member");
            reply.addProperty("text", r.str("content"));
            reply.addProperty("time", Req.now());
            if (!f.has("replies")) {
                f.add("replies", new JsonArray());
            }
            f.getAsJsonArray("replies").add(reply);
            return feed(r, f);
        });
        s.on("GET", "/uploads/{id}", r -> {
            JsonObject u = Req.byId(r.list("uploads"), r.need("id"));
            if (u == null) {
                throw new StubServer.ApiError(404, "图片不存在");
            }
            return new StubServer.Raw(u.get("type").getAsString(), Base64.getDecoder().decode(u.get("data").getAsString()));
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

    /** A feedback thread of the logged-in member (memberAdviseId). */
    static JsonObject myFeed(Req r) {
        JsonObject f = Req.byId(r.list("feedbacks"), r.need("memberAdviseId"));
        if (f == null || !UserArea.id(r.member()).equals(f.get("memberId").getAsString())) {
            throw new StubServer.ApiError(Req.REFUSED, "反馈不存在");
        }
        return f;
    }

    /** Keeps the files the request sent under these names (served at /uploads/<id>); their ids, in order. */
    static JsonArray uploads(Req r, String... names) {
        JsonArray ids = new JsonArray();
        for (String name : names) {
            for (Req.Part p : r.files.getOrDefault(name, new ArrayList<>())) {
                JsonObject u = new JsonObject();
                u.addProperty("id", r.newId());
                u.addProperty("type", p.type);
                u.addProperty("data", Base64.getEncoder().encodeToString(p.bytes));
                r.list("uploads").add(u);
                ids.add(u.get("id"));
            }
        }
        return ids;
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
