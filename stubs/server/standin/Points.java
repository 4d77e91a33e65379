// Stand-in backend: points — the ledger, the daily sign-in and the pages' popup notices.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Points {

    /** One ledger row: mold 1 sign-in, 2 share, 3 VIP; type 1 adds the points, 2 takes them. */
    static final class Entry {
        int mold;
        int type;
        String points;
        String created_at;
    }

    /** Newest last, per user id. */
    private final Map<String, List<Entry>> ledgers = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> signedIn = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> popupsRead = new ConcurrentHashMap<>();
    private final JsonObject seed;

    private Points(JsonObject seed) {
        this.seed = seed;
    }

    static void install(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("points");
        Points points = new Points(seed);
        // the seed users' ledgers; a balance is the sum of its ledger
        for (Map.Entry<String, JsonElement> ledger : seed.getAsJsonObject("ledgers").entrySet()) {
            for (JsonElement row : ledger.getValue().getAsJsonArray()) {
                points.ledger(ledger.getKey()).add(StandInServer.GSON.fromJson(row, Entry.class));
            }
            User user = server.accounts.users.get(ledger.getKey());
            user.integral = String.valueOf(points.balance(user.id));
        }
        server.api("Member/pointLists", points::page);
        server.api("Member/sign", points::sign);
        server.api("message/popup", points::popup);
        server.api("message/popupread", points::popupRead);
    }

    private List<Entry> ledger(String userId) {
        return ledgers.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private int balance(String userId) {
        int sum = 0;
        for (Entry entry : ledger(userId)) {
            sum += (entry.type == 1 ? 1 : -1) * Integer.parseInt(entry.points);
        }
        return sum;
    }

    /** The rules and a page of the ledger, newest first. */
    private Object page(StandInServer.Call call) {
        Map<String, Object> lists = Wallet.page(call, ledger(call.user().id));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", seed.get("rules").getAsString());
        data.put("lists", lists);
        return data;
    }

    /** Once a day: the day's points go to the ledger and the balance. */
    private Object sign(StandInServer.Call call) {
        User user = call.user();
        LocalDate today = LocalDate.now();
        if (today.equals(signedIn.get(user.id))) {
            throw new StandInServer.Fail("今天已经签到过了");
        }
        signedIn.put(user.id, today);
        Entry entry = new Entry();
        entry.mold = 1;
        entry.type = 1;
        entry.points = seed.get("sign").getAsString();
        entry.created_at = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        ledger(user.id).add(entry);
        user.integral = String.valueOf(balance(user.id));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("msg", "签到成功");
        data.put("points", entry.points);
        return data;
    }

    /** The first popup of this page that the user has not read (status 1), else status 0. */
    private Object popup(StandInServer.Call call) {
        User user = call.user();
        int page = call.intParam("type", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 0);
        data.put("popup", null);
        for (JsonElement popup : seed.getAsJsonArray("popups")) {
            JsonObject notice = popup.getAsJsonObject();
            if (notice.get("page_type").getAsInt() == page
                    && !popupsRead.getOrDefault(user.id, Set.of()).contains(notice.get("id").getAsInt())) {
                data.put("status", 1);
                data.put("popup", notice);
                break;
            }
        }
        return data;
    }

    private Object popupRead(StandInServer.Call call) {
        User user = call.user();
        popupsRead.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet()).add(call.intParam("popup_id", 0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 0);
        return data;
    }
}
