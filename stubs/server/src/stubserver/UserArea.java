// Part of the backend stand-in (see StubServer): accounts, SMS codes, sessions, member info and cars (UserApiService).
// The SMS gateway is a stand-in too: each code is written to the server's log instead of being texted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public class UserArea implements Area {
    /** A code may be used for this long after it was sent. */
    static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/smscode", r -> {
            String mobile = mobile(r);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sent = new JsonObject();
            sent.addProperty("code", code);
            sent.addProperty("time", Req.now());
            codes(r).add(mobile, sent);
            StubServer.log("SMS to " + mobile + ": 验证码 " + code);
            return null;
        });
        s.on("POST", "/app/2.0/member/mobilelogin", r -> {
            String mobile = mobile(r);
            JsonObject sent = codes(r).has(mobile) ? codes(r).getAsJsonObject(mobile) : null;
            if (sent == null || !sent.get("code").getAsString().equals(r.str("smscode"))
                    || Req.now() - sent.get("time").getAsLong() > CODE_TTL_MS) {
                throw new StubServer.ApiError(Req.REFUSED, "验证码错误或已过期");
            }
            codes(r).remove(mobile);
            JsonObject member = Req.first(r.list("members"), "mobile", mobile);
            if (member == null) {
                member = newMember(r, mobile);
            }
            return session(r.db, member);
        });
        s.on("POST", "/app/2.0/member/login", r -> {
            JsonObject member = Req.first(r.list("members"), "mobile", mobile(r));
            if (member == null || !member.has("password") || !member.get("password").getAsString().equalsIgnoreCase(r.str("credential", ""))) {
                throw new StubServer.ApiError(Req.REFUSED, "手机号或密码错误");
            }
            return session(r.db, member);
        });
        s.on("GET", "/app/2.0/member/memberInfo", r -> memberInfo(r.member()));
        s.on("GET", "/app/2.0/cars", r -> Req.where(r.list("cars"), "memberId", id(r.member())));
    }

    static String mobile(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError(Req.REFUSED, "请输入正确的手机号");
        }
        return mobile;
    }

    static JsonObject codes(Req r) {
        if (!r.db.has("smsCodes")) {
            r.db.add("smsCodes", new JsonObject());
        }
        return r.db.getAsJsonObject("smsCodes");
    }

    static JsonObject newMember(Req r, String mobile) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.newId());
        m.addProperty("mobile", mobile);
        m.addProperty("nickName", "用户" + mobile.substring(7));
        m.addProperty("authState", 0);
        m.addProperty("memberLevel", 1);
        m.addProperty("creditLevel", 1);
        m.addProperty("balance", 0);
        r.list("members").add(m);
        return m;
    }

    /** A new session for the member; its id is what the app sends back as the sessionId header. */
    public static String session(JsonObject db, JsonObject member) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        if (!db.has("sessions")) {
            db.add("sessions", new JsonObject());
        }
        db.getAsJsonObject("sessions").addProperty(sid, id(member));
        return sid;
    }

    /** For tests: a session of the member with this mobile (as after a login). */
    public static String sessionFor(StubServer server, String mobile) {
        synchronized (server) {
            return session(server.db, Req.first(server.db.getAsJsonArray("members"), "mobile", mobile));
        }
    }

    static String id(JsonObject member) {
        return member.get("id").getAsString();
    }

    static JsonObject memberInfo(JsonObject member) {
        JsonObject info = member.deepCopy();
        info.remove("password");
        info.addProperty("memberId", id(member));
        return info;
    }

    /** Lowercase hex MD5, as the app sends passwords. */
    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
