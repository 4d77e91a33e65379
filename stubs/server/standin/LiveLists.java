// Stand-in backend: the live lists made from the anchors' rooms (Live) — Live/lists (search,
// category, paging), Live/myFollow, Live/recommend — with the rankings on them.
package standin;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class LiveLists {

    private final Live live;
    /** Badges the platform gives (0 官方 …), by anchor id. */
    private final Map<String, Integer> tags = new HashMap<>();
    /** Anchors the platform picks for the recommended list (others buy minutes there). */
    private final Set<String> picked = new HashSet<>();

    private LiveLists(Live live) {
        this.live = live;
        JsonObject seed = live.server.seed.getAsJsonObject("lists");
        JsonObject tags = seed.getAsJsonObject("tags");
        tags.keySet().forEach(id -> this.tags.put(id, tags.get(id).getAsInt()));
        seed.getAsJsonArray("recommend").forEach(id -> picked.add(id.getAsString()));
        JsonObject follows = seed.getAsJsonObject("follows");
        follows.keySet().forEach(id -> follows.getAsJsonArray(id).forEach(a -> Profiles.find(live.server, id).follows.add(a.getAsString())));
    }

    static void install(Live live) {
        LiveLists lists = new LiveLists(live);
        // search: a part of the nickname, or the show or user id; class_id: one live type
        live.api("Live/lists", call -> {
            String search = call.param("search");
            String type = call.param("class_id");
            return lists.list(call, show -> (search == null || search.isEmpty() || show.anchor.user_nickname.contains(search)
                    || search.equals(show.showId()) || search.equals(show.anchor.id))
                    && (type == null || type.isEmpty() || type.equals(show.typeId)), (a, b) -> 0);
        });
        // none for a guest
        live.api("Live/myFollow", call -> {
            User me = call.optionalUser();
            return lists.list(call, show -> me != null && me.follows.contains(show.anchor.id), (a, b) -> 0);
        });
        // the rooms of the anchors the caller does not follow yet, recommended ones first
        live.api("Live/recommend", call -> {
            User me = call.optionalUser();
            return lists.list(call, show -> me == null || me != show.anchor && !me.follows.contains(show.anchor.id),
                    Comparator.comparing(show -> lists.recommended(show.anchor) ? 0 : 1));
        });
        Rankings.install(live);
    }

    /** A page of the rooms that pass, those on air first (after `first`), as the app's LiveListBean. */
    private Map<String, Object> list(StandInServer.Call call, Predicate<Live.Show> filter, Comparator<Live.Show> first) {
        User hourWinner = Rankings.lastHourWinner(live.server);
        List<Map<String, Object>> all = live.shows.values().stream().filter(filter)
                .sorted(first.thenComparing(show -> show.live ? 0 : 1).thenComparing(show -> show.id))
                .map(show -> item(show, hourWinner))
                .collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", Home.page(all, call, 20));
        return data;
    }

    private Map<String, Object> item(Live.Show show, User hourWinner) {
        Integer tag = tags.get(show.anchor.id);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("is_live", show.live ? 1 : 0);
        item.put("show_id", show.showId());
        item.put("user_id", show.anchor.id);
        item.put("tag", tag != null ? tag : show.anchor == hourWinner ? 150 : recommended(show.anchor) ? 4 : -1);
        item.put("is_mic", show.link != null ? 1 : 0);
        item.put("title", show.title);
        item.put("user_nickname", show.anchor.user_nickname);
        item.put("avatar", show.anchor.avatar);
        item.put("price", show.anchor.price);
        return item;
    }

    /** Picked by the platform, or the anchor has self-recommendation minutes left. */
    private boolean recommended(User anchor) {
        return picked.contains(anchor.id) || Wallet.of(anchor).recommendMinutes > 0;
    }
}
