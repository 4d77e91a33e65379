// Stand-in backend: the anchor back office — profile (show time, experience, labels), level and
// price table, and income figures worked out from the profit records of standin.Wallet.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Anchors {

    private static final int MAX_LABELS = 3;
    private static final String[] INCOME = {"answer", "mic", "gift"};

    /** What the anchor set: show time, experience, labels. */
    private static final class Profile {
        String showTime = "";
        String professional = "";
        List<String> labels = new ArrayList<>();
    }

    private final Map<User, Profile> profiles = new ConcurrentHashMap<>();
    private final JsonObject config;

    private Anchors(StandInServer server) {
        config = server.seed.getAsJsonObject("anchors");
        config.getAsJsonObject("profiles").entrySet().forEach(e -> {
            JsonObject seed = e.getValue().getAsJsonObject();
            Profile profile = profile(server.accounts.users.get(e.getKey()));
            profile.showTime = seed.get("show_time").getAsString();
            profile.professional = seed.get("professional").getAsString();
            seed.getAsJsonArray("label").forEach(l -> profile.labels.add(l.getAsString()));
        });
    }

    static void install(StandInServer server) {
        Anchors anchors = new Anchors(server);

        server.api("Anchor/info", call -> {
            User user = anchors.anchor(call);
            Profile profile = anchors.profile(user);
            long week = startOfWeek();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_nickname", user.user_nickname);
            info.put("avatar", user.avatar);
            info.put("levelname", anchors.level(user).get("levelname").getAsString());
            info.put("exp", sum(user, 0, INCOME).toBigInteger().toString());
            info.put("contribution", sum(user, 0, "gift").toBigInteger().toString());
            info.put("week_contribution", sum(user, week, "gift").toBigInteger().toString());
            info.put("week_mic", sum(user, week, "mic").toBigInteger().toString());
            info.put("ranking", Rankings.ranking(server, user));
            info.put("left_minutes", String.valueOf(Wallet.of(user).flowMinutes));
            info.put("label_num", String.valueOf(profile.labels.size()));
            info.put("label", profile.labels);
            info.put("show_time", profile.showTime);
            info.put("professional", profile.professional);
            return info;
        });
        server.api("Anchor/setShow", call -> {
            anchors.profile(anchors.anchor(call)).showTime = limit(call.need("value").trim(), 50);
            return Home.said("开播时间已保存", null);
        });
        server.api("Anchor/setProfessional", call -> {
            anchors.profile(anchors.anchor(call)).professional = limit(call.need("value").trim(), 128);
            return Home.said("执业经历已保存", null);
        });
        server.api("Anchor/explain", call -> {
            List<Map<String, Object>> levels = new ArrayList<>();
            for (JsonElement level : anchors.config.getAsJsonArray("levels")) {
                levels.add(Wallet.map("levelname", level.getAsJsonObject().get("levelname").getAsString(),
                        "mic_price", level.getAsJsonObject().get("mic_price").getAsString()));
            }
            return Wallet.map("content", anchors.config.get("explain").getAsString(), "level", levels);
        });
        // the app reads this reply as a whole envelope; type 1 marks the anchor's labels
        server.api("Anchor/labelList", call -> {
            Profile profile = anchors.profile(anchors.anchor(call));
            List<Map<String, Object>> labels = new ArrayList<>();
            for (JsonElement name : anchors.config.getAsJsonArray("labels")) {
                labels.add(Wallet.map("name", name.getAsString(), "type", profile.labels.contains(name.getAsString()) ? 1 : 0));
            }
            return labels;
        });
        server.api("Anchor/setLabel", call -> {
            Profile profile = anchors.profile(anchors.anchor(call));
            List<String> chosen = new ArrayList<>();
            JsonArray known = anchors.config.getAsJsonArray("labels");
            for (String name : call.param("value") == null ? new String[0] : call.param("value").split(",")) {
                if (!name.trim().isEmpty() && !chosen.contains(name.trim())) {
                    if (!known.toString().contains("\"" + name.trim() + "\"")) {
                        throw new StandInServer.Fail("没有这个标签：" + name.trim());
                    }
                    chosen.add(name.trim());
                }
            }
            if (chosen.size() > MAX_LABELS) {
                throw new StandInServer.Fail("最多选择" + MAX_LABELS + "个标签");
            }
            profile.labels = chosen;
            return Home.said("标签已保存", null);
        });

        // this month's income by source, the last hour's and the month's
        server.api("Anchor/profit", call -> {
            User user = anchors.anchor(call);
            long month = startOfMonth();
            return Wallet.map("answer", Wallet.money(sum(user, month, "answer")), "mic", Wallet.money(sum(user, month, "mic")),
                    "contribution", Wallet.money(sum(user, month, "gift")),
                    "today", Wallet.money(sum(user, System.currentTimeMillis() - 3_600_000L, INCOME)),
                    "month", Wallet.money(sum(user, month, INCOME)));
        });
        // one row a month with income: month "MM", date "yyyy-MM" (the key of Anchor/detailed)
        server.api("Anchor/log", call -> {
            Map<String, Object[]> months = new LinkedHashMap<>();
            for (Wallet.Entry entry : Invites.snapshot(Wallet.of(anchors.anchor(call)).profitLog)) {
                if (isIncome(entry)) {
                    String key = new SimpleDateFormat("yyyy-MM").format(new Date(entry.time));
                    Object[] row = months.computeIfAbsent(key, k -> new Object[]{BigDecimal.ZERO, 0L});
                    row[0] = ((BigDecimal) row[0]).add(entry.value);
                    row[1] = Math.max((Long) row[1], entry.time);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            months.forEach((key, row) -> rows.add(Wallet.map("create_time", (Long) row[1] / 1000, "month", key.substring(5),
                    "date", key, "coin", ((BigDecimal) row[0]).toBigInteger().toString())));
            return Wallet.page(call, rows);
        });
        // every profit record of the month "yyyy-MM": income, commissions, withdrawals
        server.api("Anchor/detailed", call -> {
            String month = call.need("month");
            List<Wallet.Entry> rows = new ArrayList<>();
            for (Wallet.Entry entry : Invites.snapshot(Wallet.of(anchors.anchor(call)).profitLog)) {
                if (new SimpleDateFormat("yyyy-MM").format(new Date(entry.time)).equals(month)) {
                    rows.add(entry);
                }
            }
            return Wallet.page(call, rows);
        });
    }

    private User anchor(StandInServer.Call call) {
        User user = call.user();
        if (user.is_anchor != 1) {
            throw new StandInServer.Fail("请先完成主播认证");
        }
        return user;
    }

    private Profile profile(User user) {
        return profiles.computeIfAbsent(user, u -> new Profile());
    }

    private JsonObject level(User user) {
        JsonArray levels = config.getAsJsonArray("levels");
        return levels.get(Math.max(0, Math.min(user.level, levels.size()) - 1)).getAsJsonObject();
    }

    private static boolean isIncome(Wallet.Entry entry) {
        for (String kind : INCOME) {
            if (kind.equals(entry.kind)) {
                return true;
            }
        }
        return false;
    }

    /** The user's profit of these kinds since the given time. */
    private static BigDecimal sum(User user, long since, String... kinds) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Wallet.Entry entry : Invites.snapshot(Wallet.of(user).profitLog)) {
            for (String kind : kinds) {
                if (kind.equals(entry.kind) && entry.time >= since) {
                    sum = sum.add(entry.value);
                }
            }
        }
        return sum;
    }

    private static String limit(String text, int length) {
        return text.length() > length ? text.substring(0, length) : text;
    }

    private static long startOfMonth() {
        Calendar calendar = startOfDay();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static long startOfWeek() {
        Calendar calendar = startOfDay();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis();
    }

    private static Calendar startOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
