// Stand-in backend: anchor certification — real name (checked at once: phone, ID number with its
// check digit, bank card), quiz topics scored against their right options with a wait after a
// failed try, the contract, and friends' help (users who bound the invite code); a user who has
// all four becomes an anchor.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Certification {

    private static final long DAY = 86_400_000L;

    /** One user's progress. */
    private static final class State {
        /** 0 none, 1 certified */
        int real;
        Map<String, Object> realInfo;
        final Set<Integer> passed = ConcurrentHashMap.newKeySet();
        /** topic id → time of the last failed try */
        final Map<Integer, Long> failedAt = new ConcurrentHashMap<>();
        boolean contract;
        boolean helped;
    }

    private final Map<User, State> states = new ConcurrentHashMap<>();
    private final JsonObject config;

    private Certification(StandInServer server) {
        config = server.seed.getAsJsonObject("certification");
        // the seeded anchors went through all of it
        server.accounts.users.values().stream().filter(u -> u.is_anchor == 1).forEach(user -> {
            State state = state(user);
            state.real = 1;
            state.realInfo = Wallet.map("name", user.user_nickname, "mobile", user.phone, "back_number", "", "identity_number", "",
                    "front_url", "", "back_url", "", "hold_url", "", "status", 1, "remark", "", "create_time", "");
            topics().forEach(t -> state.passed.add(t.get("id").getAsInt()));
            state.contract = true;
            state.helped = true;
        });
    }

    static void install(StandInServer server) {
        Certification certification = new Certification(server);

        server.api("Authentication/info", call -> {
            User user = call.user();
            State state = certification.state(user);
            boolean written = state.passed.size() == certification.topics().size();
            boolean helped = state.helped || Invites.team(user).size() >= certification.helpMax();
            if (state.real == 1 && written && state.contract && helped && user.is_anchor != 1) {
                user.is_anchor = 1;
                StandInServer.log("user " + user.id + " is certified as an anchor");
            }
            return Wallet.map("real", state.real, "pass", state.passed.size(), "written", written ? 1 : 0,
                    "contract", state.contract ? 1 : 0, "partner", helped ? 1 : 0);
        });
        server.api("Authentication/real", call -> {
            State state = certification.state(call.user());
            if (state.real == 1) {
                throw new StandInServer.Fail("已完成实名认证");
            }
            String name = call.need("username").trim();
            String mobile = call.need("mobile").trim();
            String idCard = call.need("id_card").trim().toUpperCase();
            String bank = call.need("bank_account").trim();
            if (name.length() < 2) {
                throw new StandInServer.Fail("请填写真实姓名");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new StandInServer.Fail("手机号不正确");
            }
            if (!validIdNumber(idCard)) {
                throw new StandInServer.Fail("身份证号不正确");
            }
            if (!bank.matches("\\d{12,19}")) {
                throw new StandInServer.Fail("银行卡号不正确");
            }
            state.realInfo = Wallet.map("name", name, "mobile", mobile, "back_number", bank, "identity_number", idCard,
                    "front_url", call.need("front"), "back_url", call.need("back"), "hold_url", call.need("hold"),
                    "status", 1, "remark", "", "create_time", Wallet.now());
            state.real = 1;
            return Home.said("实名认证已通过", null);
        });
        server.api("Authentication/realInfo", call -> {
            Map<String, Object> info = certification.state(call.user()).realInfo;
            return info != null ? info : Wallet.map("name", "", "mobile", "", "back_number", "", "identity_number", "", "status", 0);
        });
        // the promoter's identity as certified by real name; status -1 when there is none
        server.api("Invite/info", call -> {
            User user = call.user();
            Map<String, Object> info = certification.state(user).realInfo;
            if (info == null) {
                return Wallet.map("id", Integer.parseInt(user.id), "name", "", "mobile", "", "identity_number", "", "status", -1);
            }
            return Wallet.map("id", Integer.parseInt(user.id), "name", info.get("name"), "mobile", info.get("mobile"),
                    "identity_number", info.get("identity_number"), "identity_front", info.get("front_url"),
                    "identity_back", info.get("back_url"), "identity_front_url", info.get("front_url"),
                    "identity_back_url", info.get("back_url"), "status", info.get("status"), "readonly", "1");
        });
        server.api("Authentication/syllabusLists", call -> {
            State state = certification.state(call.user());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject topic : certification.topics()) {
                int id = topic.get("id").getAsInt();
                rows.add(Wallet.map("id", id, "title", topic.get("title").getAsString(), "is_pass", state.passed.contains(id) ? 1 : 0));
            }
            return rows;
        });
        // the questions go out without their right options
        server.api("Authentication/syllabusInfo", call -> {
            State state = certification.state(call.user());
            JsonObject topic = certification.topic(call.need("id"));
            int id = topic.get("id").getAsInt();
            List<Map<String, Object>> questions = new ArrayList<>();
            for (JsonElement q : topic.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                questions.add(Wallet.map("id", question.get("id").getAsInt(), "question", question.get("question").getAsString(),
                        "option", question.get("option"), "syllabus_id", id));
            }
            return Wallet.map("id", id, "title", topic.get("title").getAsString(), "description", topic.get("description").getAsString(),
                    "content", topic.get("content").getAsString(), "cycle", topic.get("cycle").getAsInt(),
                    "wait", state.passed.contains(id) ? -1 : certification.waitDays(state, topic), "question", questions);
        });
        // answer: {"<question id>": "<chosen option index>"}; passed when at least "lower" are right
        server.api("Authentication/syllabusAnswer", call -> {
            State state = certification.state(call.user());
            JsonObject topic = certification.topic(call.need("id"));
            int id = topic.get("id").getAsInt();
            if (state.real != 1) {
                throw new StandInServer.Fail("请先实名认证");
            }
            if (state.passed.contains(id)) {
                throw new StandInServer.Fail("已认证");
            }
            int wait = certification.waitDays(state, topic);
            if (wait > 0) {
                throw new StandInServer.Fail(wait + "天后可再次答题");
            }
            JsonObject answer = JsonParser.parseString(call.need("answer")).getAsJsonObject();
            int right = 0;
            for (JsonElement q : topic.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonElement chosen = answer.get(question.get("id").getAsString());
                if (chosen != null && chosen.getAsString().equals(question.get("answer").getAsString())) {
                    right++;
                }
            }
            if (right >= topic.get("lower").getAsInt()) {
                state.passed.add(id);
                state.failedAt.remove(id);
                return Home.said("答对" + right + "题，认证通过", null);
            }
            state.failedAt.put(id, System.currentTimeMillis());
            return Home.said("答对" + right + "题，未通过，" + topic.get("cycle").getAsInt() + "天后可再次答题", null);
        });
        server.api("Authentication/signContract", call -> {
            State state = certification.state(call.user());
            if (state.contract) {
                throw new StandInServer.Fail("已签约");
            }
            if (state.real != 1 || state.passed.size() < certification.topics().size()) {
                throw new StandInServer.Fail("请先完成实名认证和答题认证");
            }
            state.contract = true;
            return Home.said("签约成功", null);
        });
        server.api("Authentication/getCode", call -> {
            User user = call.user();
            return Wallet.map("share_title", "邀请好友助力", "share_thumb", "",
                    "share_des", "好友下载趣问，在我的推广中填写我的邀请码，即可为我助力", "url", Invites.url(user),
                    "code", Invites.code(user), "max", certification.helpMax(), "now", Invites.team(user).size());
        });
    }

    /** Whether the 18-character ID number carries the right check character (GB 11643). */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Days until the topic may be tried again after a failed try; 0 when it may be tried now. */
    private int waitDays(State state, JsonObject topic) {
        Long failed = state.failedAt.get(topic.get("id").getAsInt());
        if (failed == null) {
            return 0;
        }
        long left = failed + topic.get("cycle").getAsInt() * DAY - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    private State state(User user) {
        return states.computeIfAbsent(user, u -> new State());
    }

    private List<JsonObject> topics() {
        List<JsonObject> topics = new ArrayList<>();
        config.getAsJsonArray("syllabi").forEach(t -> topics.add(t.getAsJsonObject()));
        return topics;
    }

    private JsonObject topic(String id) {
        for (JsonObject topic : topics()) {
            if (topic.get("id").getAsString().equals(id)) {
                return topic;
            }
        }
        throw new StandInServer.Fail("没有这个专题");
    }

    private int helpMax() {
        return config.get("help_max").getAsInt();
    }
}
