// Stand-in backend: a room's mic queue and its paid link with the anchor — queueing (Mic/onlast,
// Mic/leave, Mic/up, Mic/down, Mic/lists), the link's start with its end time (Mic/Connect), its
// end (Mic/off) and the viewer's bill (Mic/order).
package standin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mic {

    /** A viewer on the mic: since when, at what price a minute, and until when the coins pay (epoch s). */
    static final class Link {
        final User user;
        final long start;
        final long price;
        long end;

        Link(User user, long start, long price) {
            this.user = user;
            this.start = start;
            this.price = price;
        }
    }

    /** A free link (price 0) is cut after this long. */
    private static final long FREE_SECONDS = 3600;

    static void install(Live live) {
        live.api("Mic/lists", call -> order(live, live.show(call.need("show_id"))));
        // a place in the queue needs coins for one minute at the anchor's price (402: recharge)
        live.api("Mic/onlast", call -> {
            User me = call.user();
            Live.Show show = live.live(call.need("show_id"));
            if (me == show.anchor) {
                throw new StandInServer.Fail("主播不能排麦");
            }
            if (show.queue.contains(me.id) || show.link != null && show.link.user == me) {
                return Live.said(200, "已在麦序中", null);
            }
            if (balance(me) < price(show)) {
                return Live.said(402, "余额不足一分钟连麦，请先充值", null);
            }
            show.queue.add(me.id);
            return Live.said(200, "排麦成功", null);
        });
        live.api("Mic/leave", call -> {
            leave(live, live.show(call.need("show_id")), call.user());
            return Live.said(200, "已离开麦序", null);
        });
        // the anchor links the head of the queue for as long as the viewer's coins pay
        live.api("Mic/Connect", call -> {
            Live.Show show = anchored(live, call.user());
            if (show.link != null) {
                return Live.said(402, "正在连麦中", null);
            }
            if (show.queue.isEmpty()) {
                return Live.said(402, "没有人排麦", null);
            }
            User user = live.server.accounts.users.get(show.queue.get(0));
            if (balance(user) < price(show)) {
                show.queue.remove(0);
                return Live.said(402, user.user_nickname + " 余额不足，已移出麦序", null);
            }
            show.queue.remove(0);
            show.link = new Link(user, System.currentTimeMillis(), price(show));
            Map<String, Object> connect = new LinkedHashMap<>();
            connect.put("maxMinute", end(show, user));
            return connect;
        });
        // the anchor ends the link, or declines the head of the queue when nobody is on the mic
        live.api("Mic/off", call -> {
            Live.Show show = anchored(live, call.user());
            if (show.link != null) {
                end(live, show);
            } else if (!show.queue.isEmpty()) {
                show.queue.remove(0);
            }
            return Live.said(200, "已下麦", null);
        });
        live.api("Mic/up", call -> move(anchored(live, call.user()), call.need("uid"), -1));
        live.api("Mic/down", call -> move(anchored(live, call.user()), call.need("uid"), 1));
        live.api("Mic/order", call -> {
            Map<String, Object> bill = live.bills.get(call.user().id);
            if (bill == null) {
                throw new StandInServer.Fail("没有连麦记录");
            }
            return bill;
        });
    }

    /** The queue as the app shows it: the viewer on the mic (2), the next one (1), the others (0). */
    static List<Map<String, Object>> order(Live live, Live.Show show) {
        List<Map<String, Object>> order = new ArrayList<>();
        if (show.link != null) {
            order.add(entry(show.link.user, 2));
        }
        for (int i = 0; i < show.queue.size(); i++) {
            order.add(entry(live.server.accounts.users.get(show.queue.get(i)), i == 0 ? 1 : 0));
        }
        return order;
    }

    private static Map<String, Object> entry(User user, int status) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", Integer.parseInt(user.id));
        entry.put("status", status);
        entry.put("avatar", user.avatar);
        entry.put("user_nickname", user.user_nickname);
        return entry;
    }

    /** The caller's own room on air. */
    private static Live.Show anchored(Live live, User me) {
        for (Live.Show show : live.shows.values()) {
            if (show.anchor == me && show.live) {
                return show;
            }
        }
        throw new StandInServer.Fail("当前没有直播");
    }

    /** Whole coins in the user's balance. */
    private static long balance(User user) {
        return Wallet.of(user).coin.longValue();
    }

    private static long price(Live.Show show) {
        try {
            return Math.max(0, Math.round(Double.parseDouble(show.anchor.price)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object move(Live.Show show, String uid, int step) {
        int from = show.queue.indexOf(uid);
        if (from < 0) {
            throw new StandInServer.Fail("不在麦序中");
        }
        int to = from + step;
        if (to >= 0 && to < show.queue.size()) {
            Collections.swap(show.queue, from, to);
        }
        return Live.said(200, step < 0 ? "已上移" : "已下移", null);
    }

    /**
     * The end of the user's link (epoch s) as the user's coins now pay for it, counted from the
     * link's start; 0 when the user is not on the mic.
     */
    static long end(Live.Show show, User user) {
        Link link = show.link;
        if (link == null || link.user != user) {
            return 0;
        }
        long seconds = link.price == 0 ? FREE_SECONDS : balance(user) / link.price * 60;
        link.end = link.start / 1000 + seconds;
        return link.end;
    }

    /** A viewer goes off the mic (the link billed) or out of the queue. */
    static void leave(Live live, Live.Show show, User user) {
        if (show.link != null && show.link.user == user) {
            end(live, show);
        }
        show.queue.remove(user.id);
    }

    /** Ends the link: every minute begun is paid to the anchor; the bill is kept for the viewer. */
    static void end(Live live, Live.Show show) {
        Link link = show.link;
        show.link = null;
        long seconds = Math.max(1, (System.currentTimeMillis() - link.start) / 1000);
        long amount = Math.min(balance(link.user), (seconds + 59) / 60 * link.price);
        Wallet.change(link.user, BigDecimal.valueOf(-amount), "连麦消费");
        Wallet.earn(show.anchor, "mic", BigDecimal.valueOf(amount), "连麦收入", System.currentTimeMillis());
        show.gold += amount;
        show.micSeconds += seconds;
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("price", String.valueOf(link.price));
        bill.put("amount", String.valueOf(amount));
        bill.put("start", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(link.start)));
        bill.put("mic_duration", duration(seconds));
        bill.put("a_levelname", "LV" + show.anchor.level);
        bill.put("a_nickname", show.anchor.user_nickname);
        bill.put("a_constellation", show.anchor.constellation);
        bill.put("a_sex", Integer.parseInt(show.anchor.sex));
        bill.put("a_avatar", show.anchor.avatar);
        live.bills.put(link.user.id, bill);
        StandInServer.log(link.user.user_nickname + " paid " + amount + " for " + seconds + " s on the mic");
    }

    static String duration(long seconds) {
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }
}
