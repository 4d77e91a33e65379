// Stand-in backend: live rooms — going live and ending the show with its summary, entering and
// leaving a room, sharing, gifts (Live/*, Gift/*). The mic queue is Mic, the rooms' socket server LiveSocket,
// the lists and rankings of the rooms LiveLists.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Live {

    /** An anchor's room and the show on air in it; one room per anchor, a new show each time it goes live. */
    static final class Show {
        final int id;
        final User anchor;
        String title = "";
        String typeId = "";
        String typeName = "";
        String bg = "";
        double lng;
        double lat;
        boolean live;
        /** When the show began (ms) and when its paid streaming minutes run out (epoch s). */
        long start;
        long endTime;
        final Set<String> audience = new LinkedHashSet<>();
        long popularity;
        long exp;
        /** Coins the anchor earned in this show: gifts, and gifts plus mic links. */
        long gifts;
        long gold;
        long micSeconds;
        long shares;
        /** Ids of the viewers waiting for the mic, in order, and the link now on. */
        final List<String> queue = new ArrayList<>();
        Mic.Link link;

        Show(int id, User anchor) {
            this.id = id;
            this.anchor = anchor;
        }

        String showId() {
            return String.valueOf(id);
        }

        String stream() {
            return "live_" + id;
        }
    }

    final StandInServer server;
    final LiveSocket socket;
    Calls calls;
    private final JsonObject seed;
    final Map<String, Show> shows = new HashMap<>();
    private final Map<String, Show> byAnchor = new HashMap<>();
    /** Each viewer's last mic bill. */
    final Map<String, Map<String, Object>> bills = new HashMap<>();
    /** Gifts given through Gift/give and not yet announced in their room, by giver. */
    private final Map<String, Map<String, Object>> unannounced = new HashMap<>();

    private Live(StandInServer server) {
        this.server = server;
        seed = server.seed.getAsJsonObject("live");
        // rooms that were live before, with the settings of their last show
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            User anchor = server.accounts.users.get(room.get("anchor").getAsString());
            Show show = new Show(shows.size() + 1, anchor);
            show.title = room.get("title").getAsString();
            show.typeId = room.get("type_id").getAsString();
            show.typeName = typeName(show.typeId);
            show.bg = room.get("bg").getAsString();
            shows.put(show.showId(), show);
            byAnchor.put(anchor.id, show);
        }
        socket = new LiveSocket(this);
    }

    static void install(StandInServer server) {
        Live live = new Live(server);
        live.install();
        Mic.install(live);
        live.calls = Calls.install(live);
        LiveLists.install(live);
    }

    /** Registers a handler that runs under the rooms' lock (the socket server shares the state). */
    void api(String path, StandInServer.Handler handler) {
        server.api(path, call -> {
            synchronized (this) {
                return handler.handle(call);
            }
        });
    }

    static StandInServer.Raw said(int code, String msg, Object data) {
        return new StandInServer.Raw(StandInServer.GSON.toJson(StandInServer.envelope(code, msg, data)));
    }

    private void install() {
        api("Live/mode", call -> seed.get("types"));
        // the settings of the caller's last show, to start the next one from
        api("Live/myLive", call -> {
            Show show = byAnchor.get(call.user().id);
            Map<String, Object> last = new LinkedHashMap<>();
            last.put("title", show == null ? "" : show.title);
            last.put("type_id", show == null ? 0 : Integer.parseInt(show.typeId));
            last.put("t_name", show == null ? "" : show.typeName);
            last.put("background", show == null ? "" : Files.url(show.bg));
            last.put("bg", show == null ? "" : show.bg);
            return last;
        });
        // the app reads this reply whole (no envelope check): 402 sends it to buy streaming minutes
        api("Live/createRoom", call -> {
            User me = call.user();
            if (Wallet.of(me).flowMinutes <= 0) {
                return said(402, "直播时长已用完，请先购买直播流量", null);
            }
            return said(200, "开播成功", open(me, call.need("title"), call.need("mode"), call.need("bg"),
                    number(call.param("lng")), number(call.param("lat"))));
        });
        api("Live/into", call -> into(live(call.need("show_id")), call.user()));
        api("Live/leave", call -> {
            leave(show(call.need("show_id")), call.user());
            return said(200, "已退出直播间", null);
        });
        api("Live/off", call -> {
            Show show = byAnchor.get(call.user().id);
            if (show == null || !show.live) {
                throw new StandInServer.Fail("当前没有直播");
            }
            return off(show);
        });
        // the app reads the answer from msg: "1" on air, "0" not
        api("Live/isOnline", call -> said(200, show(call.need("show_id")).live ? "1" : "0", null));
        // the card of the room the caller is in (or hosts)
        api("Live/shareInfo", call -> {
            User me = call.user();
            for (Show show : shows.values()) {
                if (show.live && (show.anchor == me || show.audience.contains(me.id))) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("title", show.title);
                    card.put("thumb", Files.url(show.bg));
                    card.put("des", show.anchor.user_nickname + " 正在直播");
                    card.put("url", "https://share.live.example/show/" + show.showId());
                    return card;
                }
            }
            throw new StandInServer.Fail("不在直播间");
        });
        api("Live/share", call -> {
            Show show = show(call.need("show_id"));
            show.shares++;
            StandInServer.log(call.user().user_nickname + " shared room " + show.showId());
            return said(200, "分享成功", null);
        });
        api("Gift/lists", call -> {
            List<JsonElement> all = new ArrayList<>();
            seed.getAsJsonArray("gifts").forEach(all::add);
            int limit = Math.max(1, call.intParam("limit", 20));
            int page = Math.max(1, call.intParam("page", 1));
            Map<String, Object> lists = new LinkedHashMap<>();
            lists.put("current_page", page);
            lists.put("last_page", Math.max(1, (all.size() + limit - 1) / limit));
            lists.put("per_page", limit);
            lists.put("total", all.size());
            lists.put("data", all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
            Map<String, Object> gifts = new LinkedHashMap<>();
            gifts.put("coin", Wallet.money(Wallet.of(call.user()).coin));
            gifts.put("lists", lists);
            return gifts;
        });
        // the giver pays coin x number; the anchor earns it, the show gains exp and popularity; a
        // viewer on the mic gets the link's new end (what the coins left still pay for)
        api("Gift/give", call -> {
            User me = call.user();
            Show show = live(call.need("show_id"));
            JsonObject gift = null;
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.need("gift_id"))) {
                    gift = e.getAsJsonObject();
                }
            }
            int number = call.intParam("number", 0);
            if (gift == null || number < 1) {
                throw new StandInServer.Fail("没有这个礼物");
            }
            if (me == show.anchor) {
                throw new StandInServer.Fail("不能给自己送礼物");
            }
            long cost = gift.get("coin").getAsLong() * number;
            Wallet.spend(me, BigDecimal.valueOf(cost), "赠送礼物「" + gift.get("name").getAsString() + "」×" + number);
            Wallet.earn(show.anchor, "gift", BigDecimal.valueOf(cost), "收到礼物", System.currentTimeMillis());
            Rankings.gift(show.anchor, BigDecimal.valueOf(cost));
            show.gifts += cost;
            show.gold += cost;
            show.exp += cost;
            show.popularity += cost;
            long end = Mic.end(show, me);
            Map<String, Object> announce = new LinkedHashMap<>();
            announce.put("giftname", gift.get("name").getAsString());
            announce.put("gifticon", "");
            announce.put("giftcount", number);
            announce.put("end_mic_time", end);
            unannounced.put(me.id, announce);
            Map<String, Object> given = new LinkedHashMap<>();
            given.put("coin", Wallet.money(Wallet.of(me).coin));
            given.put("end_mic_time", end);
            return given;
        });
    }

    /** The anchor's room goes on air with these settings: CreateRoomBean's data. */
    Map<String, Object> open(User me, String title, String mode, String bg, double lng, double lat) {
        Show show = byAnchor.computeIfAbsent(me.id, id -> new Show(shows.size() + 1, me));
        shows.put(show.showId(), show);
        if (show.live) {
            off(show);
        }
        show.title = title;
        show.typeId = mode;
        show.typeName = typeName(show.typeId);
        show.bg = bg;
        show.lng = lng;
        show.lat = lat;
        show.live = true;
        show.start = System.currentTimeMillis();
        show.endTime = show.start / 1000 + Wallet.of(me).flowMinutes * 60L;
        show.popularity = show.exp = show.gifts = show.gold = show.micSeconds = show.shares = 0;
        StandInServer.log(me.user_nickname + " is live in room " + show.showId());
        return onAir(show);
    }

    /** The room on air, as its anchor gets it: CreateRoomBean's data. */
    Map<String, Object> onAir(Show show) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info(show, true));
        data.put("io", socket.url);
        data.put("endTime", show.endTime);
        data.put("sensitive_words", new ArrayList<>());
        return data;
    }

    /** The anchor's room as its last show left it (null if it never went live). */
    Show roomOf(User anchor) {
        return byAnchor.get(anchor.id);
    }

    /** A viewer enters the room: GoLiveRoomBean. */
    Map<String, Object> into(Show show, User me) {
        if (!me.id.equals(show.anchor.id) && show.audience.add(me.id)) {
            show.popularity++;
        }
        List<Map<String, Object>> audience = new ArrayList<>();
        for (String id : show.audience) {
            User viewer = server.accounts.users.get(id);
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("id", Integer.parseInt(viewer.id));
            one.put("avatar", viewer.avatar);
            one.put("sex", Integer.parseInt(viewer.sex));
            one.put("fans", followers(viewer));
            one.put("constellation", viewer.constellation);
            audience.add(one);
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("micCount", String.valueOf(Mic.order(this, show).size()));
        room.put("io", socket.url);
        room.put("info", info(show, false));
        room.put("is_follow", me.follows.contains(show.anchor.id) ? 1 : 0);
        room.put("popularity", show.popularity + "人");
        room.put("audience", audience);
        room.put("order", new ArrayList<>());
        return room;
    }

    private String typeName(String typeId) {
        for (JsonElement type : seed.getAsJsonArray("types")) {
            if (type.getAsJsonObject().get("id").getAsString().equals(typeId)) {
                return type.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The room, on air or not. */
    Show show(String showId) {
        Show show = shows.get(showId);
        if (show == null) {
            throw new StandInServer.Fail("直播间不存在");
        }
        return show;
    }

    /** The room, which must be on air. */
    Show live(String showId) {
        Show show = show(showId);
        if (!show.live) {
            throw new StandInServer.Fail("直播已结束");
        }
        return show;
    }

    /** A viewer goes: off the mic (billed) and out of the queue and the audience. */
    void leave(Show show, User user) {
        Mic.leave(this, show, user);
        show.audience.remove(user.id);
    }

    /** Ends the show: the link billed, the streaming minutes used taken, the room told; the summary. */
    Map<String, Object> off(Show show) {
        if (show.link != null) {
            Mic.end(this, show);
        }
        show.queue.clear();
        show.audience.clear();
        show.live = false;
        long seconds = (System.currentTimeMillis() - show.start) / 1000;
        Wallet.addFlow(show.anchor, (int) -((seconds + 59) / 60));
        socket.notice(show);
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("avatar", show.anchor.avatar);
        summary.put("user_nickname", show.anchor.user_nickname);
        summary.put("time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        summary.put("gold", String.valueOf(show.gold));
        summary.put("popularity", String.valueOf(show.popularity));
        summary.put("contribution", String.valueOf(show.gifts));
        summary.put("exp", String.valueOf(show.exp));
        summary.put("mic_time", Mic.duration(show.micSeconds));
        return summary;
    }

    /** The room as CreateRoomBean/GoLiveRoomBean's info; the push address only for its anchor. */
    private Map<String, Object> info(Show show, boolean anchor) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", show.id);
        info.put("type_id", show.typeId);
        info.put("title", show.title);
        info.put("background", Files.url(show.bg));
        info.put("nick", show.anchor.user_nickname);
        info.put("avatar", show.anchor.avatar);
        info.put("start_time", show.start / 1000);
        info.put("stream", show.stream());
        info.put("pull", "rtmp://pull.live.example/live/" + show.stream());
        if (anchor) {
            info.put("push", "rtmp://push.live.example/live/" + show.stream());
        }
        info.put("is_mic", show.link != null ? 1 : 0);
        info.put("user_id", Integer.parseInt(show.anchor.id));
        info.put("show_id", show.showId());
        info.put("is_live", show.live ? 1 : 0);
        info.put("exp", show.exp);
        info.put("lat", (int) show.lat);
        info.put("lng", (int) show.lng);
        info.put("follow", followers(show.anchor));
        return info;
    }

    int followers(User user) {
        return (int) server.accounts.users.values().stream().filter(u -> u.follows.contains(user.id)).count();
    }

    /** The gift the user gave last and the room has not been told of, or null. */
    Map<String, Object> takeGift(User user) {
        return unannounced.remove(user.id);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
