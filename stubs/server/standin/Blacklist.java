// Stand-in backend: each user's blacklist; user/blacklist adds a user or, when listed, takes them off.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Blacklist {

    static void install(StandInServer server) {
        Map<User, List<User>> lists = new ConcurrentHashMap<>();
        server.seed.getAsJsonObject("blacklist").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(id ->
                lists.computeIfAbsent(server.accounts.users.get(e.getKey()), u -> new CopyOnWriteArrayList<>())
                        .add(server.accounts.users.get(id.getAsString()))));

        server.api("user/blacklists", call -> {
            List<Object> rows = new java.util.ArrayList<>();
            for (User user : lists.getOrDefault(call.user(), List.of())) {
                rows.add(Wallet.map("blacklist_user_id", Integer.parseInt(user.id), "avatar", user.avatar,
                        "user_nickname", user.user_nickname, "sex", Integer.parseInt(user.sex), "constellation", user.constellation));
            }
            return Wallet.page(call, rows);
        });
        server.api("user/blacklist", call -> {
            User user = call.user();
            User other = server.accounts.users.get(call.need("tuid"));
            if (other == null || other == user) {
                throw new StandInServer.Fail("用户不存在");
            }
            List<User> list = lists.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
            if (list.remove(other)) {
                return Home.said("已取消拉黑", null);
            }
            list.add(other);
            return Home.said("已拉黑", null);
        });
    }
}
