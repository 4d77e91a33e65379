// Stand-in backend: ratings of anchors — Anchor/comment (after a mic link) and anchor/commentlists.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Ratings {

    static void install(StandInServer server) {
        JsonObject seeded = server.seed.getAsJsonObject("ratings");
        for (String anchor : seeded.keySet()) {
            for (JsonElement e : seeded.getAsJsonArray(anchor)) {
                Map<String, String> comment = new LinkedHashMap<>();
                e.getAsJsonObject().entrySet().forEach(f -> comment.put(f.getKey(), f.getValue().getAsString()));
                Profiles.find(server, anchor).comments.add(comment);
            }
        }
        server.api("Anchor/comment", call -> {
            User me = call.user();
            Map<String, String> comment = new LinkedHashMap<>();
            comment.put("user_nickname", me.user_nickname);
            comment.put("avatar", me.avatar);
            comment.put("create_time", Home.now());
            comment.put("content", call.need("comment"));
            Profiles.find(server, call.need("anchor_id")).comments.add(comment);
            return Home.said("评价成功", null);
        });
        // newest first, paged
        server.api("anchor/commentlists", call -> Wallet.page(call, Profiles.find(server, call.need("anchor_id")).comments));
    }
}
