// Stand-in for the outside personality-test service (quiz-service.example): its sign-in with a Bearer
// token, the tests of seed.json's "quiz", attempts with their answers, and the scoring.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Quiz {

    private static final String HOST = "quiz-service.example/api/";
    /** Texts the app reads without a null check; a test that does not set them sends "". */
    private static final String[] TEXTS = {"progress", "background_map", "title_color", "submit_content", "background",
            "mode_color", "script_content", "notes"};

    /** One attempt at a test: the options chosen for each question (by its 1-based place). */
    private static final class Attempt {
        final int id;
        final String user;
        final JsonObject test;
        final Map<Integer, List<Integer>> answers = new ConcurrentHashMap<>();

        Attempt(int id, String user, JsonObject test) {
            this.id = id;
            this.user = user;
            this.test = test;
        }

        JsonArray questions() {
            return test.getAsJsonArray("questions");
        }
    }

    private final JsonArray tests;
    /** token → the user's name at the service */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, Attempt> attempts = new ConcurrentHashMap<>();
    private final AtomicInteger nextAttempt = new AtomicInteger(100);

    private Quiz(JsonArray tests) {
        this.tests = tests;
    }

    static void install(StandInServer server) {
        Quiz quiz = new Quiz(server.seed.getAsJsonObject("quiz").getAsJsonArray("tests"));
        server.route(HOST + "auth/login", quiz::login);
        server.route(HOST + "activity/list", quiz::list);
        server.route(HOST + "activity", quiz::activity);
        server.route(HOST + "exam", quiz::start);
        server.route(HOST + "exam/next", quiz::next);
        server.route(HOST + "exam/last", quiz::last);
    }

    /** Signs the app's user in by user name (else phone, else name) and hands out a token. */
    private Object login(StandInServer.Call call) {
        String user = firstOf(call.param("username"), call.param("mobile"), call.param("name"));
        if (user == null) {
            throw new StandInServer.Fail("缺少用户信息");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        StandInServer.log("quiz sign-in " + user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private String user(StandInServer.Call call) {
        String header = call.headers.getOrDefault("authorization", "");
        String user = header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (user == null) {
            throw new StandInServer.Fail(401, "请先登录测试服务");
        }
        return user;
    }

    /** Ten tests a page. */
    private Object list(StandInServer.Call call) {
        user(call);
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(tests.size(), page * 10); i++) {
            JsonObject activity = tests.get(i).getAsJsonObject().getAsJsonObject("activity");
            JsonObject row = new JsonObject();
            row.add("id", activity.get("id"));
            row.add("title", activity.get("title"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject test(String id) {
        for (JsonElement test : tests) {
            if (test.getAsJsonObject().getAsJsonObject("activity").get("id").getAsString().equals(id)) {
                return test.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail("没有这个测试");
    }

    /** The test's settings; the number of questions is counted. */
    private Object activity(StandInServer.Call call) {
        user(call);
        JsonObject test = test(call.need("id"));
        JsonObject activity = withTexts(test.getAsJsonObject("activity"));
        activity.addProperty("subject_number", test.getAsJsonArray("questions").size());
        JsonObject data = new JsonObject();
        data.add("activity", activity);
        return data;
    }

    private static JsonObject withTexts(JsonObject source) {
        JsonObject copy = source.deepCopy();
        for (String name : TEXTS) {
            if (!copy.has(name)) {
                copy.addProperty(name, "");
            }
        }
        return copy;
    }

    /** Starts an attempt at its first question. */
    private Object start(StandInServer.Call call) {
        Attempt attempt = new Attempt(nextAttempt.incrementAndGet(), user(call), test(call.need("id")));
        attempts.put(attempt.id, attempt);
        return question(attempt, 1);
    }

    private Attempt attempt(StandInServer.Call call) {
        Attempt attempt = attempts.get(call.intParam("exam_log_id", 0));
        if (attempt == null || !attempt.user.equals(user(call))) {
            throw new StandInServer.Fail("没有这次测试");
        }
        return attempt;
    }

    /** Question number count (1-based) of the attempt, with the options chosen before. */
    private static JsonObject question(Attempt attempt, int count) {
        JsonObject exam = withTexts(attempt.questions().get(count - 1).getAsJsonObject());
        exam.addProperty("is_number", 1);
        List<Integer> chosen = attempt.answers.getOrDefault(count, new ArrayList<>());
        for (JsonElement option : exam.getAsJsonArray("option")) {
            option.getAsJsonObject().remove("point");
            option.getAsJsonObject().addProperty("isChoose", chosen.contains(option.getAsJsonObject().get("id").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 0);
        data.addProperty("count", count);
        data.addProperty("exam_log_id", attempt.id);
        data.addProperty("title", count + ".");
        data.add("exam", exam);
        return data;
    }

    /** Records the answer to question count; the next question, or after the last one the score and result. */
    private Object next(StandInServer.Call call) {
        Attempt attempt = attempt(call);
        int count = call.intParam("count", 0);
        if (count < 1 || count > attempt.questions().size()) {
            throw new StandInServer.Fail("题号不对");
        }
        JsonObject question = attempt.questions().get(count - 1).getAsJsonObject();
        if (question.get("id").getAsInt() != call.intParam("exam_id", 0)) {
            throw new StandInServer.Fail("不是这一题");
        }
        List<Integer> chosen = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(call.need("option_id")).getAsJsonArray()) {
            if (point(question, id.getAsInt()) == null) {
                throw new StandInServer.Fail("没有这个选项");
            }
            chosen.add(id.getAsInt());
        }
        if (chosen.isEmpty() || question.get("mode").getAsInt() != 2 && chosen.size() > 1) {
            throw new StandInServer.Fail("请选择一个选项");
        }
        attempt.answers.put(count, chosen);
        if (count < attempt.questions().size()) {
            return question(attempt, count + 1);
        }
        return result(attempt);
    }

    private static Integer point(JsonObject question, int optionId) {
        for (JsonElement option : question.getAsJsonArray("option")) {
            if (option.getAsJsonObject().get("id").getAsInt() == optionId) {
                return option.getAsJsonObject().get("point").getAsInt();
            }
        }
        return null;
    }

    /** The points of all chosen options, and the result whose range holds them. */
    private static JsonObject result(Attempt attempt) {
        int score = 0;
        for (Map.Entry<Integer, List<Integer>> answer : attempt.answers.entrySet()) {
            JsonObject question = attempt.questions().get(answer.getKey() - 1).getAsJsonObject();
            for (int id : answer.getValue()) {
                score += point(question, id);
            }
        }
        JsonObject result = null;
        for (JsonElement range : attempt.test.getAsJsonArray("results")) {
            if (score >= range.getAsJsonObject().get("min").getAsInt()) {
                result = range.getAsJsonObject().deepCopy();
            }
        }
        result.addProperty("is_point", attempt.test.getAsJsonObject("activity").get("is_point").getAsInt());
        StandInServer.log("quiz " + attempt.user + " scored " + score);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("count", attempt.questions().size());
        data.addProperty("exam_log_id", attempt.id);
        data.addProperty("score", score);
        data.add("result", result);
        return data;
    }

    /** Back to the question before count. */
    private Object last(StandInServer.Call call) {
        Attempt attempt = attempt(call);
        int count = call.intParam("count", 0);
        if (count <= 1 || count > attempt.questions().size()) {
            throw new StandInServer.Fail("没有上一题");
        }
        return question(attempt, count - 1);
    }
}
