// Stand-in backend: the small screens' endpoints — the app's versions and the user's own posts.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Small {

    static void install(StandInServer server) {
        JsonObject version = server.seed.getAsJsonObject("app_version");
        server.api("Passport/appVersion", call -> version);

        // posts by id, in the order they were made
        Map<String, JsonObject> posts = new LinkedHashMap<>();
        for (JsonElement post : server.seed.getAsJsonArray("posts")) {
            posts.put(post.getAsJsonObject().get("id").getAsString(), post.getAsJsonObject());
        }
        server.api("Dynamic/myLists", call -> {
            String user = call.user().id;
            List<JsonObject> mine = new ArrayList<>();
            synchronized (posts) {
                for (JsonObject post : posts.values()) {
                    if (post.get("user_id").getAsString().equals(user)) {
                        mine.add(post);
                    }
                }
            }
            return Wallet.page(call, mine);
        });
        server.api("Dynamic/del", call -> {
            String user = call.user().id;
            synchronized (posts) {
                JsonObject post = posts.get(call.need("id"));
                if (post == null || !post.get("user_id").getAsString().equals(user)) {
                    throw new StandInServer.Fail("动态不存在");
                }
                posts.remove(call.need("id"));
            }
            return null;
        });
    }
}
