// Stand-in backend: accounts — users and their sign-in tokens, kept in memory.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Accounts {

    final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    Accounts(StandInServer server) {
        server.seed.getAsJsonArray("users").forEach(e -> add(StandInServer.GSON.fromJson(e, User.class)));
    }

    User add(User user) {
        if (user.id == null) {
            user.id = String.valueOf(nextId.incrementAndGet());
        }
        users.put(user.id, user);
        return user;
    }

    User byToken(String token) {
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** Gives the user a new sign-in token. */
    User signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }
}
