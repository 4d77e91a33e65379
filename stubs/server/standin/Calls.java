// Stand-in backend: calls to offline anchors (user/call, user/callDel) and the anchors' availability settings (User/setting).
package standin;

import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call opens the anchor's room (with its last show's settings) unless it is on air, and rings the anchor until one
 * side ends it; the anchor takes it by joining that room, which lets the caller in. The server's
 * pushes (what the push service would bring to the other side's MyReceiver as a type-3 message, in
 * "content") go to its log; call_type says whom a push is for: "1" the caller, "2" the anchor.
 */
final class Calls {

    private static final String[] SWITCHES = {"is_ring", "is_call", "is_free_mic"};
    private static final String[] TIMES = {"call_time_start", "call_time_end", "free_mic_start", "free_mic_end"};

    /** An open call. */
    private static final class Ringing {
        String id;
        User caller;
        User anchor;
        Live.Show room;
        boolean taken;
        /** whether the room opened for this call (and closes if it is not taken) */
        boolean opened;
    }

    private final Map<String, Ringing> calls = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Live live;
    private final Accounts accounts;

    private Calls(Live live) {
        this.live = live;
        this.accounts = live.server.accounts;
    }

    static Calls install(Live live) {
        Calls calls = new Calls(live);
        live.server.api("User/setting", calls::setting);
        live.api("user/call", calls::call);
        live.api("user/callDel", calls::end);
        return calls;
    }

    /** Sets the given availability fields of the signed-in anchor; answers the profile. */
    private Object setting(StandInServer.Call call) throws ReflectiveOperationException {
        User user = call.user();
        if (user.is_anchor != 1) {
            throw new StandInServer.Fail("仅主播可以设置");
        }
        for (String name : SWITCHES) {
            set(user, name, call.param(name));
        }
        for (String name : TIMES) {
            set(user, name, call.param(name));
        }
        return user;
    }

    private static void set(User user, String field, String value) throws ReflectiveOperationException {
        if (value != null) {
            User.class.getField(field).set(user, value);
        }
    }

    /** Rings the anchor (tuid) when it takes calls now and is not in another call. */
    private Object call(StandInServer.Call call) {
        User caller = call.user();
        User anchor = accounts.users.get(call.need("tuid"));
        if (anchor == null || anchor.is_anchor != 1) {
            throw new StandInServer.Fail("主播不存在");
        }
        if (anchor == caller) {
            throw new StandInServer.Fail("不能呼叫自己");
        }
        if (!"1".equals(anchor.is_call) || !now(anchor.call_time_start, anchor.call_time_end)) {
            throw new StandInServer.Fail("主播当前不接听通话");
        }
        for (Ringing other : calls.values()) {
            if (!other.room.live) {
                calls.remove(other.id);
            } else if (other.anchor == anchor || other.caller == anchor) {
                throw new StandInServer.Fail("主播正在通话中");
            }
        }
        Live.Show last = live.roomOf(anchor);
        if (Wallet.of(anchor).flowMinutes <= 0) {
            throw new StandInServer.Fail("主播直播时长不足");
        }
        Ringing ringing = new Ringing();
        ringing.id = String.valueOf(ids.getAndIncrement());
        ringing.caller = caller;
        ringing.anchor = anchor;
        // an anchor on air takes the call in its room; else the room opens for it
        ringing.opened = last == null || !last.live;
        Map<String, Object> room = !ringing.opened ? live.onAir(last) : live.open(anchor,
                last == null ? anchor.user_nickname : last.title, last == null ? "1" : last.typeId, last == null ? "" : last.bg, 0, 0);
        ringing.room = live.roomOf(anchor);
        calls.put(ringing.id, ringing);
        Map<String, Object> push = push(1, "2", ringing.id);
        push.put("user_user_nickname", caller.user_nickname);
        push.put("user_avatar", caller.avatar);
        push.put("room", room);
        send(anchor, push);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("call_id", ringing.id);
        return data;
    }

    /** Ends a call: type "1" the anchor declines, "2" the caller hangs up; the other side is told. */
    private Object end(StandInServer.Call call) {
        User user = call.user();
        String type = call.need("type");
        Ringing ringing = calls.get(call.need("call_id"));
        if (ringing == null) {
            throw new StandInServer.Fail("通话已结束");
        }
        if (!type.equals("1") && !type.equals("2") || (type.equals("1") ? ringing.anchor : ringing.caller) != user) {
            throw new StandInServer.Fail("无权操作");
        }
        calls.remove(ringing.id);
        if (ringing.opened && !ringing.taken) {
            live.off(ringing.room);
        }
        send(type.equals("1") ? ringing.caller : ringing.anchor, push(0, type, ringing.id));
        return null;
    }

    /** The anchor joined its room: a call ringing there is taken, and the caller let in. */
    void taken(Live.Show show) {
        for (Ringing ringing : calls.values()) {
            if (ringing.room == show && !ringing.taken) {
                ringing.taken = true;
                Map<String, Object> push = push(3, "1", ringing.id);
                push.put("live", live.into(show, ringing.caller));
                send(ringing.caller, push);
                send(ringing.anchor, push(2, "2", ringing.id));
            }
        }
    }

    /** Hands a push to the push service: its log, and the latest per user for the host to deliver. */
    private void send(User to, Map<String, Object> push) {
        String content = StandInServer.GSON.toJson(push);
        StandInServer.log("push to " + to.id + ": " + content);
        live.server.pushes.put(to.id, content);
    }

    private static Map<String, Object> push(int status, String callType, String callId) {
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("status", status);
        push.put("call_type", callType);
        push.put("call_id", callId);
        return push;
    }

    /** Whether now lies in [start, end] (over midnight when end is earlier); empty times mean all day. */
    private static boolean now(String start, String end) {
        if (start.isEmpty() || end.isEmpty()) {
            return true;
        }
        LocalTime now = LocalTime.now(), from = LocalTime.parse(start), to = LocalTime.parse(end);
        return from.isAfter(to) ? !now.isBefore(from) || !now.isAfter(to) : !now.isBefore(from) && !now.isAfter(to);
    }
}
