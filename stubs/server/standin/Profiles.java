// Stand-in backend: users' public pages and following — User/userInfo, User/follow.
package standin;

import com.google.gson.JsonObject;

final class Profiles {

    static void install(StandInServer server) {
        // touid's page as the caller sees it (anyone may look; the follow state needs a sign-in)
        server.api("User/userInfo", call -> {
            User user = find(server, call.need("touid"));
            User me = call.optionalUser();
            JsonObject info = StandInServer.GSON.toJsonTree(user).getAsJsonObject();
            info.remove("token");
            if (me != user) {
                info.addProperty("phone", "");
                info.addProperty("email", "");
            }
            info.addProperty("is_follow", me != null && me.follows.contains(user.id) ? 1 : 0);
            info.addProperty("attention_to_me_count", fans(server, user));
            info.addProperty("comments_count", user.comments.size());
            return info;
        });
        // toggles; the app reads the msg to tell which way it went
        server.api("User/follow", call -> {
            User me = call.user();
            User user = find(server, call.need("touid"));
            if (user == me) {
                throw new StandInServer.Fail("不能关注自己");
            }
            if (me.follows.remove(user.id)) {
                return Home.said("已取消关注", null);
            }
            me.follows.add(user.id);
            return Home.said("已关注", null);
        });
    }

    static User find(StandInServer server, String id) {
        User user = server.accounts.users.get(id);
        if (user == null) {
            throw new StandInServer.Fail("用户不存在");
        }
        return user;
    }

    static int fans(StandInServer server, User user) {
        return (int) server.accounts.users.values().stream().filter(u -> u.follows.contains(user.id)).count();
    }
}
