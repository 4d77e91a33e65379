// Stand-in backend: the gifts anchors were given and the rankings made from them and from follows —
// Rank/hour, Rank/week.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

final class Rankings {

    /** One gift: who got it, its worth in coins and when (epoch ms; a seed gift: ms before now). */
    static final class Gift {
        final User to;
        final BigDecimal coin;
        final long time;
        final boolean seeded;

        Gift(User to, BigDecimal coin, long time, boolean seeded) {
            this.to = to;
            this.coin = coin;
            this.time = time;
            this.seeded = seeded;
        }

        /** a seed gift stays as many minutes before now as the seed says, however long the server runs */
        long time() {
            return seeded ? System.currentTimeMillis() - time : time;
        }
    }

    private static final List<Gift> GIFTS = new CopyOnWriteArrayList<>();
    /** 萌新榜: anchors up to this level */
    private static final int NEWCOMER_LEVEL = 2;

    /** Records a gift to an anchor (the room's Gift/give calls this). */
    static void gift(User to, BigDecimal coins) {
        GIFTS.add(new Gift(to, coins, System.currentTimeMillis(), false));
    }

    static void install(Live live) {
        StandInServer server = live.server;
        for (JsonElement e : server.seed.getAsJsonObject("lists").getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            GIFTS.add(new Gift(Profiles.find(server, gift.get("to").getAsString()), gift.get("coin").getAsBigDecimal(),
                    gift.get("minutes_ago").getAsLong() * 60_000, true));
        }
        // this hour's gift income; top: last hour's winner; next: seconds until the hour turns
        live.api("Rank/hour", call -> {
            User me = call.optionalUser();
            LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
            Map<String, Object> data = new LinkedHashMap<>();
            User winner = lastHourWinner(server);
            data.put("top", winner == null ? null : top(live, winner, me));
            data.put("next", ChronoUnit.SECONDS.between(LocalDateTime.now(), hour.plusHours(1)));
            data.put("lists", board(live, income(server, millis(hour), Long.MAX_VALUE, u -> true), me));
            return data;
        });
        // this week's boards: s 人气 (fans), f 明星 (gift income), t 萌新 (gift income of new anchors)
        live.api("Rank/week", call -> {
            User me = call.optionalUser();
            Map<String, Object> data = new LinkedHashMap<>();
            week(server).forEach((key, totals) -> data.put(key, board(live, totals, me)));
            Map<String, Object> tops = new LinkedHashMap<>();
            for (String key : new String[] {"s", "f", "t"}) {
                List<?> board = (List<?>) data.get(key);
                tops.put(key, board.isEmpty() ? null : top(live, Profiles.find(server, String.valueOf(((Map<?, ?>) board.get(0)).get("user_id"))), me));
            }
            data.put("top", tops);
            return data;
        });
    }

    /** This week's boards: s 人气 (fans), f 明星 (gift income), t 萌新 (gift income of new anchors). */
    private static Map<String, Map<User, BigDecimal>> week(StandInServer server) {
        long week = millis(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
        Map<User, BigDecimal> fans = new HashMap<>();
        for (User user : server.accounts.users.values()) {
            int count = Profiles.fans(server, user);
            if (user.is_anchor == 1 && count > 0) {
                fans.put(user, BigDecimal.valueOf(count));
            }
        }
        Map<String, Map<User, BigDecimal>> boards = new LinkedHashMap<>();
        boards.put("s", fans);
        boards.put("f", income(server, week, Long.MAX_VALUE, u -> true));
        boards.put("t", income(server, week, Long.MAX_VALUE, u -> u.level <= NEWCOMER_LEVEL));
        return boards;
    }

    /** The week's board the anchor is on, as the app reads it: "-1" 明星 (当红), "-2" 人气, "-3" 萌新, "0" none. */
    static String ranking(StandInServer server, User anchor) {
        Map<String, Map<User, BigDecimal>> boards = week(server);
        String[] order = {"f", "s", "t"};
        for (int i = 0; i < order.length; i++) {
            if (boards.get(order[i]).containsKey(anchor)) {
                return String.valueOf(-(i + 1));
            }
        }
        return "0";
    }

    /** The anchor given most in the last full hour, or null. */
    static User lastHourWinner(StandInServer server) {
        long hour = millis(LocalDateTime.now().truncatedTo(ChronoUnit.HOURS));
        return income(server, hour - 3_600_000, hour, u -> true).entrySet().stream()
                .max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
    }

    /** Each anchor's gift income from since until until (epoch ms). */
    private static Map<User, BigDecimal> income(StandInServer server, long since, long until, Predicate<User> who) {
        Map<User, BigDecimal> income = new HashMap<>();
        for (Gift gift : GIFTS) {
            if (gift.time() >= since && gift.time() < until && server.accounts.users.get(gift.to.id) == gift.to && who.test(gift.to)) {
                income.merge(gift.to, gift.coin, BigDecimal::add);
            }
        }
        return income;
    }

    /** Rows from the highest total down, as the app's ranking beans. */
    private static List<Map<String, Object>> board(Live live, Map<User, BigDecimal> totals, User me) {
        List<Map.Entry<User, BigDecimal>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort(Map.Entry.<User, BigDecimal>comparingByValue().reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<User, BigDecimal> e : sorted) {
            User anchor = e.getKey();
            Map<String, Object> row = person(live, anchor, me);
            row.put("user_id", Integer.valueOf(anchor.id));
            row.put("follow", me != null && me.follows.contains(anchor.id) ? 1 : 0);
            row.put("total", e.getValue().toPlainString());
            row.put("sort", rows.size() + 1);
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> top(Live live, User anchor, User me) {
        Map<String, Object> top = person(live, anchor, me);
        top.put("id", Integer.valueOf(anchor.id));
        return top;
    }

    private static Map<String, Object> person(Live live, User anchor, User me) {
        Live.Show show = live.shows.values().stream().filter(s -> s.anchor == anchor).findFirst().orElse(null);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("avatar", anchor.avatar);
        person.put("nick", anchor.user_nickname);
        person.put("show_id", show == null ? null : show.showId());
        person.put("is_live", show != null && show.live ? 1 : 0);
        person.put("is_self", anchor == me ? 1 : 0);
        return person;
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
