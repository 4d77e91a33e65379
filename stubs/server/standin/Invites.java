// Stand-in backend: invitations and promotion — each user's invite code, who invited whom, the
// inviter's commission on what invitees spend, the team's consumption, commission records and
// monthly statements.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Invites {

    /** Share of an invitee's spending that goes to the inviter. */
    private static final BigDecimal COMMISSION = new BigDecimal("0.1");

    /** invitee → inviter */
    private static final Map<User, User> INVITER = new ConcurrentHashMap<>();
    /** invitee → when the code was bound (ms) */
    private static final Map<User, Long> BOUND = new ConcurrentHashMap<>();

    static void install(StandInServer server) {
        server.seed.getAsJsonObject("invites").entrySet().forEach(e -> bind(
                server.accounts.users.get(e.getKey()), server.accounts.users.get(e.getValue().getAsString())));

        server.api("Invite/bind", call -> {
            User user = call.user();
            String code = call.need("inviteCode").trim();
            User inviter = server.accounts.users.values().stream()
                    .filter(u -> code(u).equalsIgnoreCase(code)).findFirst().orElse(null);
            if (inviter == null) {
                throw new StandInServer.Fail("邀请码不存在");
            }
            if (inviter == user) {
                throw new StandInServer.Fail("不能填写自己的邀请码");
            }
            if (INVITER.containsKey(user)) {
                throw new StandInServer.Fail("已绑定过邀请码");
            }
            bind(user, inviter);
            return Home.said("绑定成功", null);
        });
        server.api("Invite/code", call -> Wallet.map("code", code(call.user()), "url", url(call.user())));
        server.api("Invite/myTeam", call -> {
            List<Map<String, Object>> team = new ArrayList<>();
            for (User invitee : team(call.user())) {
                team.add(Wallet.map("id", invitee.id, "avatar", invitee.avatar, "sex", Integer.parseInt(invitee.sex),
                        "constellation", invitee.constellation, "user_nickname", invitee.user_nickname,
                        "create_time", time(BOUND.get(invitee))));
            }
            return Wallet.page(call, team);
        });
        // mold 1: what each invitee spent today, 2: this month; the biggest spenders first
        server.api("Invite/teamlists", call -> {
            String pattern = "1".equals(call.param("mold")) ? "yyyyMMdd" : "yyyyMM";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (User invitee : team(call.user())) {
                BigDecimal sum = BigDecimal.ZERO;
                long last = BOUND.get(invitee);
                for (Wallet.Entry entry : snapshot(Wallet.of(invitee).coinLog)) {
                    if (entry.value.signum() < 0 && same(pattern, entry.time, System.currentTimeMillis())) {
                        sum = sum.subtract(entry.value);
                        last = entry.time;
                    }
                }
                rows.add(Wallet.map("avatar", invitee.avatar, "user_nickname", invitee.user_nickname,
                        "consumption_sum", Wallet.money(sum), "create_time", time(last)));
            }
            // ascending, as the page comes out reversed
            rows.sort((a, b) -> new BigDecimal((String) a.get("consumption_sum")).compareTo(new BigDecimal((String) b.get("consumption_sum"))));
            return Wallet.page(call, rows);
        });
        server.api("invite/log", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Wallet.Entry entry : commissions(call.user())) {
                rows.add(Wallet.map("mold", entry.description, "amount", entry.value.intValue(), "create_time", entry.create_time));
            }
            return Wallet.page(call, rows);
        });
        // one statement a month: paid out (1) once the month is over, in progress (3) until then
        server.api("invite/logMonth", call -> {
            Map<String, BigDecimal> months = new TreeMap<>();
            for (Wallet.Entry entry : commissions(call.user())) {
                months.merge(new SimpleDateFormat("yyyy-MM").format(new Date(entry.time)), entry.value, BigDecimal::add);
            }
            String current = new SimpleDateFormat("yyyy-MM").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            months.forEach((month, sum) -> {
                Calendar end = Calendar.getInstance();
                end.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)), 1);
                rows.add(Wallet.map("month", String.valueOf(Integer.parseInt(month.substring(5))),
                        "statement_date", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()),
                        "after_amount", Wallet.money(sum), "status", month.equals(current) ? 3 : 1));
            });
            return Wallet.page(call, rows);
        });
        server.api("Invite/profit", call -> {
            User user = call.user();
            BigDecimal today = BigDecimal.ZERO, month = BigDecimal.ZERO, total = BigDecimal.ZERO;
            long now = System.currentTimeMillis();
            for (Wallet.Entry entry : commissions(user)) {
                total = total.add(entry.value);
                month = same("yyyyMM", entry.time, now) ? month.add(entry.value) : month;
                today = same("yyyyMMdd", entry.time, now) ? today.add(entry.value) : today;
            }
            return Wallet.map("available", Wallet.money(Wallet.of(user).profit), "rate", Wallet.rate.toPlainString(),
                    "today", Wallet.money(today), "month", Wallet.money(month), "total", Wallet.money(total));
        });
    }

    private static void bind(User invitee, User inviter) {
        INVITER.put(invitee, inviter);
        BOUND.put(invitee, System.currentTimeMillis());
    }

    /** The inviter's share of coins an invitee spent, in whole coins. */
    static void commission(User invitee, BigDecimal coins) {
        User inviter = INVITER.get(invitee);
        BigDecimal share = coins.multiply(COMMISSION).setScale(0, RoundingMode.DOWN);
        if (inviter != null && share.signum() > 0) {
            Wallet.earn(inviter, "invite", share, "好友" + invitee.user_nickname + "消费返佣", System.currentTimeMillis());
        }
    }

    /** The users this user invited, first bound first. */
    static List<User> team(User inviter) {
        List<User> team = new ArrayList<>();
        INVITER.forEach((invitee, by) -> {
            if (by == inviter) {
                team.add(invitee);
            }
        });
        team.sort((a, b) -> Long.compare(BOUND.get(a), BOUND.get(b)));
        return team;
    }

    /** A user's invite code. */
    static String code(User user) {
        return "QW" + user.id;
    }

    static String url(User user) {
        return "https://quwen.example/invite?code=" + code(user);
    }

    private static List<Wallet.Entry> commissions(User user) {
        List<Wallet.Entry> list = new ArrayList<>();
        for (Wallet.Entry entry : snapshot(Wallet.of(user).profitLog)) {
            if ("invite".equals(entry.kind)) {
                list.add(entry);
            }
        }
        return list;
    }

    static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** Whether two times fall in the same day ("yyyyMMdd") or month ("yyyyMM"). */
    static boolean same(String pattern, long a, long b) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(a)).equals(format.format(new Date(b)));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
