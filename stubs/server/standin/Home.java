// Stand-in backend: the home pages' data — banners by position and the preset appointment phrases —
// and the small reply helpers the Q&A, message and profile parts share.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Home {

    static void install(StandInServer server) {
        JsonObject banners = server.seed.getAsJsonObject("banners");
        JsonObject phrases = server.seed.getAsJsonObject("phrases");
        // mold: 2 the question hall, 3 the message centre, 4 the live square; pic names lie in the bucket
        server.api("Home/banner", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            JsonArray seeded = banners.getAsJsonArray(call.need("mold"));
            for (JsonElement e : seeded == null ? new JsonArray() : seeded) {
                Map<String, String> banner = new LinkedHashMap<>();
                banner.put("pic", Files.url(e.getAsJsonObject().get("pic").getAsString()));
                banner.put("path", e.getAsJsonObject().get("path").getAsString());
                list.add(banner);
            }
            return list;
        });
        // mold: 1 what a user may write when booking an anchor, 2 what an anchor may answer
        server.api("Anchor/messageLists", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            JsonArray seeded = phrases.getAsJsonArray(call.need("mold"));
            for (JsonElement e : seeded == null ? new JsonArray() : seeded) {
                list.add(Collections.singletonMap("message", e.getAsString()));
            }
            return list;
        });
    }

    /** A success reply whose msg the app shows or reads. */
    static StandInServer.Raw said(String msg, Object data) {
        return new StandInServer.Raw(StandInServer.envelope(200, msg, data));
    }

    /** Page `page` (from 1) of `limit` items. */
    static <T> List<T> page(List<T> all, StandInServer.Call call, int limit) {
        limit = Math.max(1, call.intParam("limit", limit));
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
