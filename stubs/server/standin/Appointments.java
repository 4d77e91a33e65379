// Stand-in backend: users book anchors who are not live; the anchor lists, deletes and answers the
// bookings, and the booker hears of the answer — Anchor/appointment, appointmentLists,
// appointmentDel, appointmentReply, appointmentcounts.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Appointments {

    static void install(StandInServer server) {
        List<Map<String, String>> all = new CopyOnWriteArrayList<>();
        AtomicInteger ids = new AtomicInteger(100);
        server.api("Anchor/appointment", call -> {
            User me = call.user();
            User anchor = Profiles.find(server, call.need("anchor"));
            if (anchor.is_anchor != 1 || anchor == me) {
                throw new StandInServer.Fail("不能预约该用户");
            }
            Map<String, String> booking = new LinkedHashMap<>();
            booking.put("id", String.valueOf(ids.incrementAndGet()));
            booking.put("user", me.id);
            booking.put("anchor", anchor.id);
            booking.put("time", call.need("time"));
            booking.put("content", call.param("content") == null ? "" : call.param("content"));
            booking.put("is_reply", "0");
            all.add(booking);
            Messages.send(anchor, Messages.APPOINTMENT, me.user_nickname + " 预约了您 " + booking.get("time") + "：" + booking.get("content"));
            return Home.said("预约成功", null);
        });
        // bookings of the signed-in anchor, newest first
        server.api("Anchor/appointmentLists", call -> {
            User me = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> booking : all) {
                if (booking.get("anchor").equals(me.id)) {
                    User user = Profiles.find(server, booking.get("user"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", booking.get("id"));
                    row.put("avatar", user.avatar);
                    row.put("user_nickname", user.user_nickname);
                    row.put("constellation", user.constellation);
                    row.put("sex", "0".equals(user.sex) ? null : user.sex);
                    row.put("time", booking.get("time"));
                    row.put("content", booking.get("content"));
                    row.put("is_reply", Integer.parseInt(booking.get("is_reply")));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return Collections.singletonMap("data", Home.page(rows, call, 20));
        });
        server.api("Anchor/appointmentDel", call -> {
            all.remove(mine(all, call));
            return Home.said("删除成功", null);
        });
        // status "1" agrees, "0" refuses; content is the anchor's words to the booker
        server.api("Anchor/appointmentReply", call -> {
            Map<String, String> booking = mine(all, call);
            if ("1".equals(booking.get("is_reply"))) {
                throw new StandInServer.Fail("已经回复过了");
            }
            String status = call.need("status");
            booking.put("is_reply", "1");
            User anchor = call.user();
            Messages.send(Profiles.find(server, booking.get("user")), Messages.APPOINTMENT, anchor.user_nickname
                    + ("1".equals(status) ? " 同意了" : " 拒绝了") + "您 " + booking.get("time") + " 的预约" + (call.param("content") == null ? "" : "：" + call.param("content")));
            return Home.said("回复成功", null);
        });
        // bookings still waiting for the anchor's answer
        server.api("Anchor/appointmentcounts", call -> {
            User me = call.user();
            long count = all.stream().filter(b -> b.get("anchor").equals(me.id) && "0".equals(b.get("is_reply"))).count();
            return Collections.singletonMap("count", count);
        });
    }

    private static Map<String, String> mine(List<Map<String, String>> all, StandInServer.Call call) {
        User me = call.user();
        String id = call.need("id");
        for (Map<String, String> booking : all) {
            if (booking.get("id").equals(id) && booking.get("anchor").equals(me.id)) {
                return booking;
            }
        }
        throw new StandInServer.Fail("预约不存在");
    }
}
