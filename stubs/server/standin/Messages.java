// Stand-in backend: the message centre — official notices (for everyone), system and appointment
// messages (for one user), read when listed; Message/lists, Message/unread.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    static final String OFFICIAL = "1";
    static final String SYSTEM = "2";
    static final String APPOINTMENT = "3";

    static void install(StandInServer server) {
        List<Map<String, String>> notices = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            notices.add(message(OFFICIAL, notice.get("content").getAsString(), notice.get("show_time").getAsString()));
            notices.get(notices.size() - 1).put("notice", notice.get("id").getAsString());
        }
        // type: 1 official, 2 system, 3 my appointments; newest first; what is sent counts as read
        server.api("Message/lists", call -> {
            User me = call.user();
            deliver(me, notices);
            List<Map<String, String>> mine = of(me, call.need("type"));
            Collections.reverse(mine);
            mine.sort((a, b) -> b.get("show_time").compareTo(a.get("show_time")));
            List<Map<String, String>> page = Home.page(mine, call, 10);
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> message : page) {
                message.put("read", "1");
                Map<String, String> shown = new LinkedHashMap<>();
                shown.put("content", message.get("content"));
                shown.put("show_time", message.get("show_time"));
                out.add(shown);
            }
            return Collections.singletonMap("data", out);
        });
        // unread counts: my = appointments, msg = official, notice = system
        server.api("Message/unread", call -> {
            User me = call.user();
            deliver(me, notices);
            Map<String, Integer> counts = new LinkedHashMap<>();
            counts.put("my", unread(me, APPOINTMENT));
            counts.put("msg", unread(me, OFFICIAL));
            counts.put("notice", unread(me, SYSTEM));
            return counts;
        });
    }

    /** Leaves a message for the user. */
    static void send(User user, String type, String content) {
        user.messages.add(message(type, content, Home.now()));
    }

    private static Map<String, String> message(String type, String content, String time) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("content", content);
        message.put("show_time", time);
        message.put("read", "0");
        return message;
    }

    /** Gives the user a copy of each official notice not yet delivered, so its read state is the user's own. */
    private static synchronized void deliver(User user, List<Map<String, String>> notices) {
        for (Map<String, String> notice : notices) {
            if (user.messages.stream().noneMatch(m -> notice.get("notice").equals(m.get("notice")))) {
                user.messages.add(new LinkedHashMap<>(notice));
            }
        }
    }

    private static List<Map<String, String>> of(User user, String type) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> message : user.messages) {
            if (type.equals(message.get("type"))) {
                list.add(message);
            }
        }
        return list;
    }

    private static int unread(User user, String type) {
        return (int) of(user, type).stream().filter(m -> "0".equals(m.get("read"))).count();
    }
}
