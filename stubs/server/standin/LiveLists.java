// Stand-in backend: the anchors' shows and the live lists — Live/lists (search, category, paging),
// Live/myFollow, Live/recommend — with the rankings and appointments made on them.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class LiveLists {

    /** An anchor's show (one each); the live rooms set live, title and type when the anchor goes on air. */
    static final class Show {
        final User anchor;
        final String showId;
        String title = "";
        /** the live type (Live/mode id) */
        String typeId = "";
        boolean live;
        boolean mic;
        /** a badge the platform gives (0 官方 …), else -1 */
        int tag = -1;
        /** picked by the platform for the recommended list (anchors also buy minutes there) */
        boolean recommend;

        Show(User anchor, String showId) {
            this.anchor = anchor;
            this.showId = showId;
        }
    }

    private static final Map<User, Show> SHOWS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SHOW = new AtomicInteger(100);

    /** The anchor's show, made on first use. */
    static Show show(User anchor) {
        return SHOWS.computeIfAbsent(anchor, a -> new Show(a, String.valueOf(NEXT_SHOW.incrementAndGet())));
    }

    static void install(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("live");
        seed.getAsJsonArray("anchors").forEach(e -> server.accounts.add(StandInServer.GSON.fromJson(e, User.class)));
        for (JsonElement e : seed.getAsJsonArray("shows")) {
            JsonObject o = e.getAsJsonObject();
            User anchor = Profiles.find(server, o.get("user_id").getAsString());
            Show show = new Show(anchor, o.get("show_id").getAsString());
            show.title = o.get("title").getAsString();
            show.typeId = o.get("type_id").getAsString();
            show.mic = o.has("is_mic") && o.get("is_mic").getAsInt() == 1;
            show.tag = o.has("tag") ? o.get("tag").getAsInt() : -1;
            show.recommend = o.has("recommend") && o.get("recommend").getAsBoolean();
            SHOWS.put(anchor, show);
        }
        JsonObject follows = seed.getAsJsonObject("follows");
        follows.keySet().forEach(id -> follows.getAsJsonArray(id).forEach(a -> Profiles.find(server, id).follows.add(a.getAsString())));

        // search: a part of the nickname, or the show or user id; class_id: one live type
        server.api("Live/lists", call -> {
            String search = call.param("search");
            String type = call.param("class_id");
            return list(server, call, 20, show -> (search == null || search.isEmpty()
                    || show.anchor.user_nickname.contains(search) || search.equals(show.showId) || search.equals(show.anchor.id))
                    && (type == null || type.isEmpty() || type.equals(show.typeId)), (a, b) -> 0);
        });
        server.api("Live/myFollow", call -> {
            User me = call.user();
            return list(server, call, 20, show -> me.follows.contains(show.anchor.id), (a, b) -> 0);
        });
        // the anchors the caller does not follow yet, recommended ones first
        server.api("Live/recommend", call -> {
            User me = call.optionalUser();
            return list(server, call, 20, show -> me == null || me != show.anchor && !me.follows.contains(show.anchor.id),
                    Comparator.comparing(show -> recommended(show) ? 0 : 1));
        });
        Rankings.install(server);
        Appointments.install(server);
    }

    /** A page of the shows that pass, live ones first (after `first`), as the app's LiveListBean. */
    private static Map<String, Object> list(StandInServer server, StandInServer.Call call, int limit,
                                            Predicate<Show> filter, Comparator<Show> first) {
        User hourWinner = Rankings.lastHourWinner(server);
        List<Map<String, Object>> all = SHOWS.values().stream()
                .filter(show -> server.accounts.users.get(show.anchor.id) == show.anchor && filter.test(show))
                .sorted(first.thenComparing(show -> show.live ? 0 : 1).thenComparing(show -> Integer.parseInt(show.showId)))
                .map(show -> item(show, hourWinner))
                .collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", Home.page(all, call, limit));
        return data;
    }

    private static Map<String, Object> item(Show show, User hourWinner) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("is_live", show.live ? 1 : 0);
        item.put("show_id", show.showId);
        item.put("user_id", show.anchor.id);
        item.put("tag", show.tag >= 0 ? show.tag : show.anchor == hourWinner ? 150 : recommended(show) ? 4 : -1);
        item.put("is_mic", show.mic ? 1 : 0);
        item.put("title", show.title);
        item.put("user_nickname", show.anchor.user_nickname);
        item.put("avatar", show.anchor.avatar);
        item.put("price", show.anchor.price);
        return item;
    }

    /** Picked by the platform, or the anchor has self-recommendation minutes left. */
    static boolean recommended(Show show) {
        return show.recommend || Wallet.of(show.anchor).recommendMinutes > 0;
    }

    /** Whether the user is on air now. */
    static boolean live(User user) {
        Show show = SHOWS.get(user);
        return show != null && show.live;
    }

    static String showId(User user) {
        Show show = SHOWS.get(user);
        return show == null ? null : show.showId;
    }
}
