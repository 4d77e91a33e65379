// Stand-in backend: users' feedback with pictures and its history — Feedback/submit, Feedback/lists.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class Feedback {

    static void install(StandInServer server) {
        List<Map<String, String>> all = new CopyOnWriteArrayList<>();
        // thumb: JSON array of the uploaded pictures' names; the history sends their addresses
        server.api("Feedback/submit", call -> {
            User me = call.user();
            JsonArray pictures = new JsonArray();
            String thumb = call.param("thumb");
            for (JsonElement name : thumb == null || thumb.isEmpty() ? new JsonArray() : JsonParser.parseString(thumb).getAsJsonArray()) {
                pictures.add(Files.url(name.getAsString()));
            }
            Map<String, String> feedback = new LinkedHashMap<>();
            feedback.put("user", me.id);
            feedback.put("thumb", pictures.toString());
            feedback.put("phone", call.param("phone") == null ? "" : call.param("phone"));
            feedback.put("content", call.need("content"));
            feedback.put("mold", "1");
            feedback.put("create_time", Home.now());
            all.add(0, feedback);
            StandInServer.log("feedback from " + me.id + ": " + feedback.get("content"));
            return Home.said("提交成功", null);
        });
        server.api("Feedback/lists", call -> {
            User me = call.user();
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> feedback : all) {
                if (feedback.get("user").equals(me.id)) {
                    mine.add(feedback);
                }
            }
            return java.util.Collections.singletonMap("data", Home.page(mine, call, 10));
        });
    }
}
