// Stand-in for the live rooms' socket.io server (an outside server): netty-socketio on 127.0.0.1,
// speaking Socket.IO v2 / Engine.IO 3 as the app's client does. Keeps each room's sockets, relays the
// room's messages, and builds those that carry the server's state (entry, mic queue, link, gifts, counts).
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events from the app: "conn" {roomnum, token, ...} joins a room; "broadcast" {msg: [{_method_, ...}]}
 * speaks in it; "heartbeat" keeps the link. To the app: "conn" ["ok"] and "broadcastingListen"
 * [envelope as JSON text], the envelope being {retcode, msg: [{_method_, ...}]}.
 */
final class LiveSocket {

    private final Live live;
    private final SocketIOServer io;
    final String url;

    LiveSocket(Live live) {
        this.live = live;
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addEventListener("conn", Map.class, (client, data, ack) -> {
            synchronized (live) {
                join(client, data);
            }
        });
        io.addEventListener("broadcast", Map.class, (client, data, ack) -> {
            synchronized (live) {
                speak(client, data);
            }
        });
        io.addEventListener("heartbeat", Object.class, (client, data, ack) -> { });
        io.addDisconnectListener(client -> {
            synchronized (live) {
                left(client);
            }
        });
        io.start();
        url = "http://127.0.0.1:" + port;
    }

    /** Tells the room its show has ended. */
    void notice(Live.Show show) {
        Map<String, Object> notice = message("systemNotice");
        notice.put("ct", "直播已结束");
        send(show, notice);
    }

    private void join(SocketIOClient client, Map<?, ?> data) {
        User user = live.server.accounts.byToken(String.valueOf(data.get("token")));
        Live.Show show = live.shows.get(String.valueOf(data.get("roomnum")));
        if (user == null || show == null || !show.live) {
            client.sendEvent("conn", Collections.singletonList("fail"));
            return;
        }
        client.set("uid", user.id);
        client.set("show", show.showId());
        client.set("since", show.start);
        client.joinRoom(show.showId());
        client.sendEvent("conn", Collections.singletonList("ok"));
        if (user == show.anchor) {
            live.calls.taken(show);
        }
        if (user != show.anchor) {
            show.audience.add(user.id);
            Map<String, Object> who = new LinkedHashMap<>();
            who.put("id", user.id);
            who.put("avatar", user.avatar);
            who.put("user_nicename", user.user_nickname);
            List<Map<String, Object>> audience = new ArrayList<>();
            for (String id : show.audience) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("id", id);
                one.put("avatar", live.server.accounts.users.get(id).avatar);
                audience.add(one);
            }
            Map<String, Object> entry = message("SendMsg");
            entry.put("msgtype", "0");
            entry.put("ct", StandInServer.GSON.toJson(who));
            entry.put("audience", audience);
            send(show, entry);
        }
    }

    private void left(SocketIOClient client) {
        String uid = client.get("uid");
        Live.Show show = showOf(client);
        if (show == null || uid.equals(show.anchor.id)) {
            return;
        }
        live.leave(show, live.server.accounts.users.get(uid));
        Map<String, Object> gone = message("disconnect");
        gone.put("ct", StandInServer.GSON.toJson(Collections.singletonMap("id", uid)));
        send(show, gone);
    }

    /** A message from the app: relayed to its room, or rebuilt from the server's state. */
    private void speak(SocketIOClient client, Map<?, ?> data) {
        List<?> msg = (List<?>) data.get("msg");
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Map<?, ?> said = (Map<?, ?>) msg.get(0);
        if ("follow".equals(said.get("_method_"))) {
            // the counts of the show it names: to its room once the asker has joined it, else to the
            // socket that asked (a room asks before its join is through)
            Live.Show asked = live.shows.get(String.valueOf(said.get("show_id")));
            if (asked != null && asked.live) {
                Map<String, Object> counts = message("follow");
                counts.put("ct", StandInServer.GSON.toJson(Collections.singletonMap("data", StandInServer.GSON.toJson(counts(asked)))));
                if (asked == showOf(client)) {
                    send(asked, counts);
                } else {
                    client.sendEvent("broadcastingListen", envelope(counts));
                }
            }
            return;
        }
        String uid = client.get("uid");
        Live.Show show = showOf(client);
        if (show == null) {
            return;
        }
        User user = live.server.accounts.users.get(uid);
        Map<String, Object> out;
        switch (String.valueOf(said.get("_method_"))) {
            case "SendMsg":
                Map<String, Object> relayed = new LinkedHashMap<>();
                said.forEach((k, v) -> relayed.put(String.valueOf(k), v));
                relayed.put("msgtype", String.valueOf(said.get("msgtype")));
                relayed.put("uid", user.id);
                out = relayed;
                break;
            case "SendGift":
                // only a gift paid through Gift/give is shown, as the server recorded it
                Map<String, Object> gift = live.takeGift(user);
                if (gift == null) {
                    return;
                }
                out = message("SendGift");
                out.put("uid", user.id);
                out.put("uname", user.user_nickname);
                out.put("uhead", user.avatar);
                out.put("end_mic_time", String.valueOf(gift.remove("end_mic_time")));
                out.putAll(counts(show));
                out.put("ct", StandInServer.GSON.toJson(gift));
                break;
            case "MicLists":
                // is_SW "1": someone asks for the mic; is_off "1": the link ended, "3": under a minute left
                out = message("MicLists");
                out.put("is_off", String.valueOf(said.get("is_off")));
                out.put("is_SW", said.containsKey("is_SW") ? String.valueOf(said.get("is_SW")) : "0");
                List<Map<String, Object>> order = Mic.order(live, show);
                order.forEach(entry -> entry.replaceAll((k, v) -> v instanceof Integer ? String.valueOf(v) : v));
                out.put("micOrder", order);
                break;
            case "LiveConnect":
                if (show.link == null || !uid.equals(show.anchor.id)) {
                    return;
                }
                String stream = show.stream() + "_mic_" + show.link.user.id;
                out = message("LiveConnect");
                out.put("show_id", show.showId());
                out.put("user_id", show.link.user.id);
                out.put("audience_push", "rtmp://push.live.example/live/" + stream);
                out.put("audience_gaoping_pull", "rtmp://pull.live.example/live/" + stream);
                out.put("audience_diping_pull", "rtmp://pull-low.live.example/live/" + stream);
                out.put("anchor_diping_pull", "rtmp://pull-low.live.example/live/" + show.stream());
                break;
            default:
                return;
        }
        send(show, out);
    }

    /** The show the client joined, while it is on (a socket left over from an earlier show has none). */
    private Live.Show showOf(SocketIOClient client) {
        Live.Show show = client.get("show") == null ? null : live.shows.get((String) client.get("show"));
        return show != null && show.live && show.start == (long) client.get("since") ? show : null;
    }

    /** The anchor's followers and the show's popularity and exp, as text. */
    private Map<String, Object> counts(Live.Show show) {
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("follow", String.valueOf(live.followers(show.anchor)));
        counts.put("popularity", String.valueOf(show.popularity));
        counts.put("exp", String.valueOf(show.exp));
        return counts;
    }

    private static Map<String, Object> message(String method) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("_method_", method);
        return message;
    }

    private void send(Live.Show show, Map<String, Object> message) {
        io.getRoomOperations(show.showId()).sendEvent("broadcastingListen", envelope(message));
    }

    /** The message in its envelope, as the broadcastingListen event carries it. */
    private static Object envelope(Map<String, Object> message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("retcode", "000000");
        envelope.put("retmsg", "ok");
        envelope.put("msg", Collections.singletonList(message));
        return Collections.singletonList(StandInServer.GSON.toJson(envelope));
    }
}
