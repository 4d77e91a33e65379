// Stand-in backend: calls to offline anchors (user/call, user/callDel) and the anchors' availability settings (User/setting).
package standin;

import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call rings the anchor until one side ends it. The server's pushes (what the push service would
 * bring to the other side's MyReceiver as a type-3 message) go to its log; call_type says whom a
 * push is for: "1" the caller, "2" the anchor.
 */
final class Calls {

    private static final String[] SWITCHES = {"is_ring", "is_call", "is_free_mic"};
    private static final String[] TIMES = {"call_time_start", "call_time_end", "free_mic_start", "free_mic_end"};

    /** An open call. */
    private static final class Ringing {
        String id;
        User caller;
        /** the caller's push channel (its Push_Id) */
        String channel;
        User anchor;
    }

    private final Map<String, Ringing> calls = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Accounts accounts;

    private Calls(Accounts accounts) {
        this.accounts = accounts;
    }

    static void install(StandInServer server) {
        Calls calls = new Calls(server.accounts);
        server.api("User/setting", calls::setting);
        server.api("user/call", calls::call);
        server.api("user/callDel", calls::end);
    }

    /** Sets the given availability fields of the signed-in anchor; answers the profile. */
    private Object setting(StandInServer.Call call) throws ReflectiveOperationException {
        User user = call.user();
        if (user.is_anchor != 1) {
            throw new StandInServer.Fail("仅主播可以设置");
        }
        for (String name : SWITCHES) {
            String value = call.param(name);
            if (value != null && !value.equals("1") && !value.equals("2")) {
                throw new StandInServer.Fail("设置有误");
            }
        }
        for (String name : TIMES) {
            String value = call.param(name);
            if (value != null && !value.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")) {
                throw new StandInServer.Fail("时间格式有误");
            }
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
            if (other.anchor == anchor || other.caller == anchor) {
                throw new StandInServer.Fail("主播正在通话中");
            }
        }
        Ringing ringing = new Ringing();
        ringing.id = String.valueOf(ids.getAndIncrement());
        ringing.caller = caller;
        ringing.channel = call.param("channel_id");
        ringing.anchor = anchor;
        calls.put(ringing.id, ringing);
        Map<String, Object> push = push(1, "2", ringing.id);
        push.put("user_user_nickname", caller.user_nickname);
        push.put("user_avatar", caller.avatar);
        StandInServer.log("push to " + anchor.id + ": " + StandInServer.GSON.toJson(push));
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
        String to = type.equals("1") ? ringing.caller.id + " (channel " + ringing.channel + ")" : ringing.anchor.id;
        StandInServer.log("push to " + to + ": " + StandInServer.GSON.toJson(push(0, type, ringing.id)));
        return null;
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
