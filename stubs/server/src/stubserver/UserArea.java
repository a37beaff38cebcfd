// Part of the backend stand-in (see StubServer): accounts, SMS and picture codes, sessions, WeChat/Alipay binding, member
// info, balance and counts, cars, debt count (UserApiService).
// The SMS gateway is a stand-in too: each code is written to the server's log instead of being texted.
// Picture-code rule: a mobile gets PIC_FREE SMS codes per PIC_WINDOW_MS without one; from the next request on (and
// whenever a request carries one) the request must carry the picture code last issued for that mobile by
// /systems/vercode, else state 8. A picture code is good for one request.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class UserArea implements Area {
    /** A code may be used for this long after it was sent. */
    static final long CODE_TTL_MS = 5 * 60 * 1000;
    /** SMS codes a mobile may get per window before a picture code is needed. */
    static final int PIC_FREE = 2;
    static final long PIC_WINDOW_MS = 10 * 60 * 1000;
    /** Reply state: a picture code is needed (or the one sent is wrong). */
    static final int NEED_PICTURE_CODE = 8;
    /** A coupon ending within this time counts as expiring soon. */
    static final long EXPIRING_MS = 3L * 24 * 3600 * 1000;
    /** The status of a parking record ("parkRecords") left without paying: a debt. */
    static final String UNPAID = "1";
    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/smscode", r -> {
            String mobile = mobile(r);
            JsonArray recent = sends(r, mobile);
            String picCode = r.str("verifyCode");
            if (picCode != null || recent.size() >= PIC_FREE) {
                JsonObject pics = r.db.getAsJsonObject("picCodes");
                JsonElement issued = pics == null ? null : pics.remove(mobile);
                if (picCode == null || issued == null || !issued.getAsString().equalsIgnoreCase(picCode)) {
                    throw new StubServer.ApiError(NEED_PICTURE_CODE, picCode == null ? "请输入图形验证码" : "图形验证码错误");
                }
            }
            recent.add(Req.now());
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sent = new JsonObject();
            sent.addProperty("code", code);
            sent.addProperty("time", Req.now());
            codes(r).add(mobile, sent);
            StubServer.log("SMS to " + mobile + ": 验证码 " + code);
            return null;
        });
        s.on("GET", "/app/2.0/systems/vercode", r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            if (!r.db.has("picCodes")) {
                r.db.add("picCodes", new JsonObject());
            }
            r.db.getAsJsonObject("picCodes").addProperty(mobile(r), code);
            return picture(code);
        });
        s.on("POST", "/app/2.0/member/mobilelogin", r -> session(r.db, bySmsCode(r)));
        s.on("POST", "/app/2.0/thirdLogin/wxBind", r -> bind(r, "wxCode", r.need("code")));
        s.on("POST", "/app/2.0/thirdLogin/aliBind", r -> bind(r, "aliCode", r.need("authCode")));
        s.on("POST", "/app/2.0/member/login", r -> {
            JsonObject member = Req.first(r.list("members"), "mobile", mobile(r));
            if (member == null || !member.has("password") || !member.get("password").getAsString().equalsIgnoreCase(r.str("credential", ""))) {
                throw new StubServer.ApiError(Req.REFUSED, "手机号或密码错误");
            }
            return session(r.db, member);
        });
        s.on("GET", "/app/2.0/member/memberInfo", r -> memberInfo(r.member()));
        s.on("GET", "/app/2.0/cars", r -> Req.where(r.list("cars"), "memberId", id(r.member())));
        s.on("DELETE", "/app/2.0/car/unbindCar", r -> {
            JsonObject car = Req.byId(Req.where(r.list("cars"), "memberId", id(r.member())), r.need("id"));
            if (car == null) {
                throw new StubServer.ApiError(Req.REFUSED, "车辆不存在");
            }
            r.list("cars").remove(car);
            return null;
        });
        s.on("DELETE", "/app/2.0/member/logout", r -> {   // ends the request's session (none left to end is fine)
            if (r.sessionId != null) {
                r.sessions().remove(r.sessionId);
            }
            return null;
        });
        s.on("GET", "/app/2.0/member/memberBanlance", r -> String.format("%.2f", r.member().get("balance").getAsLong() / 100.0));
        s.on("GET", "/app/2.0/member/balanceInfo", r -> balanceInfo(r, r.member()));
        s.on("GET", "/app/2.0/order/debtNum", r -> {
            JsonArray debts = Req.where(r.list("parkRecords"), "status", UNPAID);
            int n = 0;
            for (JsonElement car : Req.where(r.list("cars"), "memberId", id(r.member()))) {
                n += Req.where(debts, "plateNumber", car.getAsJsonObject().get("plateNumber").getAsString()).size();
            }
            return String.valueOf(n);
        });
    }

    /** The member whose mobile got this SMS code (a new member for an unknown mobile); the code is used up. */
    static JsonObject bySmsCode(Req r) {
        String mobile = mobile(r);
        JsonObject sent = codes(r).has(mobile) ? codes(r).getAsJsonObject(mobile) : null;
        if (sent == null || !sent.get("code").getAsString().equals(r.str("smscode"))
                || Req.now() - sent.get("time").getAsLong() > CODE_TTL_MS) {
            throw new StubServer.ApiError(Req.REFUSED, "验证码错误或已过期");
        }
        codes(r).remove(mobile);
        JsonObject member = Req.first(r.list("members"), "mobile", mobile);
        return member != null ? member : newMember(r, mobile);
    }

    /** WeChat/Alipay login bound to a mobile confirmed by SMS code: the authorisation code is kept on the member. */
    static JsonObject bind(Req r, String field, String authCode) {
        JsonObject member = bySmsCode(r);
        member.addProperty(field, authCode);
        JsonObject login = new JsonObject();
        login.addProperty("sessionId", session(r.db, member));
        return login;
    }

    /** The SMS codes sent to the mobile within the picture-code window (older ones dropped). */
    static JsonArray sends(Req r, String mobile) {
        if (!r.db.has("smsSent")) {
            r.db.add("smsSent", new JsonObject());
        }
        JsonArray recent = new JsonArray();
        JsonObject all = r.db.getAsJsonObject("smsSent");
        if (all.has(mobile)) {
            for (JsonElement t : all.getAsJsonArray(mobile)) {
                if (Req.now() - t.getAsLong() < PIC_WINDOW_MS) {
                    recent.add(t);
                }
            }
        }
        all.add(mobile, recent);
        return recent;
    }

    /** Balance (fen), cards and coupons of the member, counted from the state; storeId/storeName when it owns a store. */
    static JsonObject balanceInfo(Req r, JsonObject member) {
        JsonObject info = new JsonObject();
        info.add("balance", member.get("balance"));
        info.addProperty("chargingBalance", member.has("chargingBalance") ? member.get("chargingBalance").getAsLong() : 0);
        info.addProperty("parkCardNum", CardArea.held(r, member).size());
        int coupons = 0;
        int expiring = 0;
        for (JsonElement e : Req.where(r.list("coupons"), "memberId", id(member))) {
            JsonObject c = e.getAsJsonObject();
            long left = time(c.get("endTime").getAsString()) - Req.now();
            if (c.get("status").getAsInt() == 0 && left >= 0) {
                coupons++;
                expiring += left <= EXPIRING_MS ? 1 : 0;
            }
        }
        info.addProperty("couponNum", coupons);
        info.addProperty("couponExpired", expiring);
        info.addProperty("staggeredNum", 0);   // peak-time (staggered) park cards: none are sold here
        JsonObject store = Req.first(r.list("stores"), "ownerMemberId", id(member));
        if (store != null) {
            info.add("storeId", store.get("id"));
            info.add("storeName", store.get("storeName"));
        }
        return info;
    }

    /** A time as the server writes them (yyyy-MM-dd HH:mm:ss, local time) in milliseconds. */
    static long time(String text) {
        return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The picture code as a PNG (digits drawn from a 3x5 pixel font), Base64-encoded. */
    static String picture(String code) throws Exception {
        int[] font = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
        int scale = 6;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xF2F2F2);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int glyph = font[code.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 0) {
                    continue;
                }
                int px = (i * 4 + 1 + bit % 3) * scale;
                int py = (1 + bit / 3) * scale;
                for (int dx = 0; dx < scale; dx++) {
                    for (int dy = 0; dy < scale; dy++) {
                        img.setRGB(px + dx, py + dy, 0x335599);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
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
