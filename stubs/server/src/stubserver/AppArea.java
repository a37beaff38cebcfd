// Part of the backend stand-in (see StubServer): app start-up config and adverts (AppApiService).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class AppArea implements Area {
    @Override
    public void register(StubServer s) {
        s.on("GET", "/app/2.0/appConfig/startUp", r -> absolute(r, r.db.get("appConfig").deepCopy()));
    }

    /** Page and download paths in the seed are kept relative; the reply points them at this server. */
    static JsonElement absolute(Req r, JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(absolute(r, field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(r, a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(r.server.baseUrl() + e.getAsString());
        }
        return e;
    }
}
