// Stand-in backend: users booking an anchor who is not live — Anchor/appointment; the anchor's
// appointment list reads them through of(anchor).
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Appointments {

    private static final Map<User, List<Map<String, Object>>> BOOKED = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** The appointments made with this anchor, oldest first: id, user_id, user_nickname, avatar, sex, constellation, time, content, is_reply, create_time. */
    static List<Map<String, Object>> of(User anchor) {
        return BOOKED.computeIfAbsent(anchor, a -> new CopyOnWriteArrayList<>());
    }

    static void install(StandInServer server) {
        // anchor: the anchor's user id; time: "yyyy-M-d H:mm", this minute or later; content: the chosen message
        server.api("Anchor/appointment", call -> {
            User me = call.user();
            User anchor = Profiles.find(server, call.need("anchor"));
            if (anchor.is_anchor != 1 || anchor == me) {
                throw new StandInServer.Fail("不能预约该用户");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:mm", Locale.CHINA);
            format.setLenient(false);
            Date time;
            try {
                time = format.parse(call.need("time"));
            } catch (ParseException e) {
                throw new StandInServer.Fail("预约时间有误");
            }
            if (time.getTime() < System.currentTimeMillis() / 60_000 * 60_000) {
                throw new StandInServer.Fail("预约时间已过");
            }
            Map<String, Object> booking = new LinkedHashMap<>();
            booking.put("id", NEXT_ID.incrementAndGet());
            booking.put("user_id", me.id);
            booking.put("user_nickname", me.user_nickname);
            booking.put("avatar", me.avatar);
            booking.put("sex", me.sex);
            booking.put("constellation", me.constellation);
            booking.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time));
            booking.put("content", call.param("content") == null ? "" : call.param("content"));
            booking.put("is_reply", 0);
            booking.put("create_time", Home.now());
            of(anchor).add(booking);
            StandInServer.log("appointment " + booking.get("id") + ": user " + me.id + " books anchor " + anchor.id + " at " + booking.get("time"));
            return Home.said("预约成功", null);
        });
    }
}
