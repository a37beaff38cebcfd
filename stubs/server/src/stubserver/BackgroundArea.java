// Part of the backend stand-in (see StubServer): what the app sends and fetches in the background. Statistics events
// (the JSON event HttpSendRequest posts to HTTP_STATISTICS_URL = <server>/statistics, kept under "statistics"), the
// exposure and click reports of the adverts (GET of the report URLs an advert carries, e.g.
// /ad/report?ad=<id>&kind=exposure, kept under "adReports"), and apk downloads: the announced version's downloadUrl
// and a download advert's landing, each a small zip generated here.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackgroundArea implements Area {
    @Override
    public void register(StubServer s) {
        s.on("POST", "/statistics", r -> {
            if (r.body == null || !r.body.isJsonObject() || !r.body.getAsJsonObject().has("action")) {
                throw new StubServer.ApiError(Req.REFUSED, "缺少事件");
            }
            JsonObject event = r.body.getAsJsonObject().deepCopy();
            event.addProperty("time", Req.now());
            r.list("statistics").add(event);
            return null;
        });
        s.on("GET", "/ad/report", r -> {
            JsonObject hit = new JsonObject();
            hit.addProperty("ad", r.need("ad"));
            hit.addProperty("kind", r.need("kind"));
            hit.addProperty("time", Req.now());
            r.list("adReports").add(hit);
            return null;
        });
        s.on("GET", "/download/{file}", r -> {
            JsonObject version = r.db.getAsJsonObject("appConfig").getAsJsonObject("appVersion");
            String text;
            if (version != null && r.path.equals(version.get("downloadUrl").getAsString())) {
                text = "versionCode=" + version.get("versionCode").getAsInt() + "\nversionName=" + version.get("versionName").getAsString();
            } else if (Req.first(r.list("adverts"), "landing", r.path) != null) {
                text = "advert=" + Req.first(r.list("adverts"), "landing", r.path).get("id").getAsString();
            } else {
                throw new StubServer.ApiError(404, "文件不存在");
            }
            return new StubServer.Raw("application/vnd.android.package-archive", apk(r.str("file"), text));
        });
    }

    /** A small zip (an apk is one) holding a text entry that says what it is. */
    static byte[] apk(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/" + name + ".txt"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
