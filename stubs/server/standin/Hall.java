// Stand-in backend: paid questions — the hall (post with a reward held from the balance, list,
// detail), anchors grabbing, answering by text or voice, abandoning; questions asked of one anchor;
// rewards per anchor level; grab records and statistics. The answerer is paid on answering.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

final class Hall {

    /** Question states: open in the hall, answered, being answered, closed. */
    static final int OPEN = 0, ANSWERED = 1, GRABBED = 2, CLOSED = 4;
    /** Grab record states: waiting for the answer, replied, abandoned, expired. */
    static final int PENDING = 0, REPLIED = 1, ABANDONED = 2, EXPIRED = 3;

    static final class Question {
        int id;
        User asker;
        /** The anchor a paid question was put to; null for the hall. */
        User to;
        String content, title, created;
        List<String> enclosure = new ArrayList<>();
        double reward;
        /** Reward per anchor level id, when the asker set one. */
        Map<String, Double> prices = new LinkedHashMap<>();
        int status = OPEN;
        User answerer;
        String answered, answer = "", voice = "";
        int voiceLength;
    }

    static final class Order {
        Question question;
        User anchor;
        int status = PENDING;
        long created, expire;
        double award;
        boolean deleted;
    }

    private final StandInServer server;
    private final JsonObject rules;
    private final List<Question> questions = new CopyOnWriteArrayList<>();
    private final List<Order> orders = new CopyOnWriteArrayList<>();

    private Hall(StandInServer server) {
        this.server = server;
        rules = server.seed.getAsJsonObject("hall");
    }

    static void install(StandInServer server) {
        Hall hall = new Hall(server);
        server.api("Question/first", hall::post);
        server.api("Question/release", hall::release);
        server.api("Question/ask", hall::ask);
        // anyone may look at the hall
        server.api("Question/lists", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Question q : hall.newest()) {
                if (q.to == null) {
                    Map<String, Object> row = asker(q);
                    row.put("max_reward", money(q.reward));
                    rows.add(row);
                }
            }
            return Collections.singletonMap("data", Home.page(rows, call, 20));
        });
        server.api("Question/myLists", call -> {
            User me = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Question q : hall.newest()) {
                if (q.asker == me) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", q.id);
                    row.put("enclosure", q.enclosure);
                    row.put("content", q.content);
                    row.put("create_time", q.created);
                    row.put("max_reward", money(q.reward));
                    rows.add(row);
                }
            }
            return Collections.singletonMap("data", Home.page(rows, call, 20));
        });
        // the question as the hall and its asker see it
        server.api("Question/info", call -> {
            call.user();
            Question q = hall.question(call);
            return hall.detail(q, q.status);
        });
        // the question as the signed-in anchor's grab record sees it: 2 to answer, 1 answered, 4 over
        server.api("Question/orderInfo", call -> {
            Order order = hall.order(call.user(), hall.question(call));
            return hall.detail(order.question, order.status == PENDING ? GRABBED : order.status == REPLIED ? ANSWERED : CLOSED);
        });
        server.api("Question/grab", hall::grab);
        server.api("Question/answer", hall::answer);
        server.api("Question/abandon", call -> {
            Order order = hall.order(call.user(), hall.question(call));
            if (order.status != PENDING) {
                throw new StandInServer.Fail("没有进行中的回答");
            }
            hall.end(order, ABANDONED);
            return Home.said("已放弃回答", null);
        });
        server.api("Question/orderDel", call -> {
            Order order = hall.order(call.user(), hall.question(call));
            if (order.status == PENDING) {
                hall.end(order, ABANDONED);
            }
            order.deleted = true;
            return Home.said("删除成功", null);
        });
        // the signed-in anchor's grab records, newest first
        server.api("Question/orders", call -> {
            User me = call.user();
            hall.expire();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : hall.orders) {
                if (order.anchor == me && !order.deleted) {
                    Map<String, Object> row = asker(order.question);
                    row.put("status", order.status);
                    row.put("expire_time", order.expire);
                    row.put("award", money(order.status == REPLIED ? order.award : hall.award(order.question, me)));
                    rows.add(0, row);
                }
            }
            return Collections.singletonMap("data", Home.page(rows, call, 20));
        });
        server.api("Question/myOrder", call -> {
            User me = call.user();
            hall.expire();
            long weekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
            int week = 0, overdue = 0, cancel = 0;
            for (Order order : hall.orders) {
                if (order.anchor == me) {
                    week += order.created >= weekAgo ? 1 : 0;
                    overdue += order.status == EXPIRED ? 1 : 0;
                    cancel += order.status == ABANDONED ? 1 : 0;
                }
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("avatar", me.avatar);
            user.put("user_nickname", me.user_nickname);
            user.put("level", "LV" + me.level);
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("week", week);
            counts.put("overdue", overdue);
            counts.put("month", hall.leftThisMonth(me));
            counts.put("cancel", cancel);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", user);
            data.put("order", counts);
            data.put("rule", hall.rules.get("rule").getAsString());
            return data;
        });
        server.api("Question/levels", call -> hall.rules.getAsJsonArray("levels"));
        // the network time the grab records count down by: the Date header of any reply
        server.route("time.tianqi.com/", call -> new StandInServer.Raw(""));
    }

    // ---- posting

    private Object post(StandInServer.Call call) {
        User me = call.user();
        Question q = new Question();
        q.content = content(call);
        q.title = call.param("title");
        q.enclosure = pictures(call.param("enclosure"));
        String prices = call.param("price_lists");
        if (prices != null && prices.trim().startsWith("{")) {
            setPrices(q, prices);
        } else {
            q.reward = amount(prices);
        }
        pay(me, q.reward, "发布提问");
        add(q, me);
        return Home.said("发布成功", null);
    }

    /** Rewards per anchor level for the caller's newest question still open in the hall. */
    private synchronized Object release(StandInServer.Call call) {
        User me = call.user();
        Question open = null;
        for (Question q : newest()) {
            if (q.asker == me && q.to == null && q.status == OPEN) {
                open = q;
                break;
            }
        }
        if (open == null) {
            throw new StandInServer.Fail("没有待回答的提问");
        }
        double before = open.reward;
        Question changed = new Question();
        setPrices(changed, call.need("price_lists"));
        pay(me, changed.reward - before, "提问打赏调整");
        open.prices = changed.prices;
        open.reward = changed.reward;
        return Home.said("打赏金额已更新", null);
    }

    private Object ask(StandInServer.Call call) {
        User me = call.user();
        User anchor = Profiles.find(server, call.need("d_user_id"));
        if (anchor.is_anchor != 1 || anchor == me) {
            throw new StandInServer.Fail("不能向该用户提问");
        }
        Question q = new Question();
        q.content = content(call);
        q.enclosure = pictures(call.param("enclosure"));
        q.reward = amount(call.param("price"));
        q.to = anchor;
        pay(me, q.reward, "向主播提问");
        add(q, me);
        open(q, anchor);
        Messages.send(anchor, Messages.SYSTEM, me.user_nickname + " 向您付费提问（" + money(q.reward) + " 金币），请及时回答");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coin", Wallet.money(Wallet.of(me).coin));
        data.put("end_mic_time", 0);
        return Home.said("提问成功", data);
    }

    private static String content(StandInServer.Call call) {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StandInServer.Fail("请输入提问的内容");
        }
        return content;
    }

    private static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) {
                return amount;
            }
        } catch (RuntimeException ignored) {
            // not a number
        }
        throw new StandInServer.Fail("请输入正确的打赏金额");
    }

    private static void setPrices(Question q, String json) {
        JsonObject prices = JsonParser.parseString(json).getAsJsonObject();
        for (String level : prices.keySet()) {
            q.prices.put(level, amount(prices.get(level).getAsString()));
            q.reward = Math.max(q.reward, q.prices.get(level));
        }
        if (q.prices.isEmpty()) {
            throw new StandInServer.Fail("请完善各个等级打赏金额");
        }
    }

    /** Takes the amount from the balance (a negative amount gives it back). */
    private static void pay(User user, double amount, String description) {
        if (amount > 0) {
            Wallet.spend(user, BigDecimal.valueOf(amount), description);
        } else if (amount < 0) {
            Wallet.change(user, BigDecimal.valueOf(-amount), description);
        }
    }

    /** Picture names (a JSON array) as their addresses in the bucket. */
    private static List<String> pictures(String names) {
        List<String> urls = new ArrayList<>();
        if (names != null && names.trim().startsWith("[")) {
            for (JsonElement name : JsonParser.parseString(names).getAsJsonArray()) {
                urls.add(Files.url(name.getAsString()));
            }
        }
        return urls;
    }

    private synchronized void add(Question q, User asker) {
        q.id = 1 + questions.size();
        q.asker = asker;
        q.created = Home.now();
        questions.add(q);
    }

    // ---- grabbing and answering

    private synchronized Object grab(StandInServer.Call call) {
        User me = call.user();
        expire();
        Question q = question(call);
        if (me.is_anchor != 1) {
            throw new StandInServer.Fail("只有主播才能回答");
        }
        if (q.asker == me) {
            throw new StandInServer.Fail("自己不能回答自己的问题");
        }
        if (q.to != null || q.status != OPEN) {
            throw new StandInServer.Fail(q.status == ANSWERED ? "该问题已被回答" : "该问题已被抢答");
        }
        if (leftThisMonth(me) <= 0) {
            throw new StandInServer.Fail("本月抢答次数已用完");
        }
        open(q, me);
        return new ArrayList<>();
    }

    /** Gives the question to the anchor to answer within the set minutes. */
    private void open(Question q, User anchor) {
        Order order = null;
        for (Order o : orders) {
            if (o.question == q && o.anchor == anchor) {
                order = o;
            }
        }
        if (order == null) {
            order = new Order();
            order.question = q;
            order.anchor = anchor;
            orders.add(order);
        }
        order.status = PENDING;
        order.deleted = false;
        order.created = System.currentTimeMillis();
        order.expire = order.created + TimeUnit.MINUTES.toMillis(rules.get("minutes").getAsInt());
        q.status = GRABBED;
        q.answerer = anchor;
    }

    /** Text of at least maxTxt characters and/or a voice of at least maxMin seconds. */
    private synchronized Object answer(StandInServer.Call call) {
        User me = call.user();
        expire();
        Order order = order(me, question(call));
        if (order.status != PENDING) {
            throw new StandInServer.Fail(order.status == EXPIRED ? "回答已超时" : "没有进行中的回答");
        }
        String text = call.param("content") == null ? "" : call.param("content").trim();
        String voice = call.param("voice");
        int length = call.intParam("voice_length", 0);
        if (text.isEmpty() && (voice == null || voice.isEmpty())) {
            throw new StandInServer.Fail("请输入回答内容或者输入语音");
        }
        if (!text.isEmpty() && text.length() < rules.get("maxTxt").getAsInt()) {
            throw new StandInServer.Fail("回答不足 " + rules.get("maxTxt").getAsInt() + " 字");
        }
        if (voice != null && !voice.isEmpty() && length < rules.get("maxMin").getAsInt()) {
            throw new StandInServer.Fail("语音不足 " + rules.get("maxMin").getAsInt() + " 秒");
        }
        Question q = order.question;
        q.status = ANSWERED;
        q.answer = text;
        q.voice = voice == null || voice.isEmpty() ? "" : Files.url(voice);
        q.voiceLength = length;
        q.answered = Home.now();
        order.status = REPLIED;
        order.award = award(q, me);
        pay(me, -order.award, "回答提问");
        pay(q.asker, order.award - q.reward, "提问打赏退回");
        Messages.send(q.asker, Messages.SYSTEM, "您的提问「" + q.content + "」已由 " + me.user_nickname + " 回答");
        return Home.said("回答成功", null);
    }

    /** What answering pays this anchor: the reward set for the anchor's level, else the whole reward. */
    private double award(Question q, User anchor) {
        Double price = q.prices.get(String.valueOf(anchor.level));
        return price != null ? price : q.reward;
    }

    /** Ends a pending grab: a hall question goes back to the hall, a question asked of the anchor closes and is refunded. */
    private synchronized void end(Order order, int status) {
        order.status = status;
        Question q = order.question;
        q.answerer = null;
        if (q.to == null) {
            q.status = OPEN;
        } else {
            q.status = CLOSED;
            pay(q.asker, -q.reward, "提问未获回答退回");
            Messages.send(q.asker, Messages.SYSTEM, "您向 " + q.to.user_nickname + " 的提问未获回答，" + money(q.reward) + " 金币已退回");
        }
    }

    /** Grabs past their time expire. */
    private synchronized void expire() {
        long now = System.currentTimeMillis();
        for (Order order : orders) {
            if (order.status == PENDING && order.expire < now) {
                end(order, EXPIRED);
            }
        }
    }

    private int leftThisMonth(User anchor) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        long start = month.getTimeInMillis();
        long used = orders.stream().filter(o -> o.anchor == anchor && o.question.to == null && o.created >= start).count();
        return (int) Math.max(0, rules.get("monthly").getAsInt() - used);
    }

    // ---- reading

    private List<Question> newest() {
        expire();
        List<Question> list = new ArrayList<>(questions);
        Collections.reverse(list);
        return list;
    }

    private Question question(StandInServer.Call call) {
        int id = call.intParam("id", 0);
        if (id < 1 || id > questions.size()) {
            throw new StandInServer.Fail("问题不存在");
        }
        return questions.get(id - 1);
    }

    private Order order(User anchor, Question q) {
        for (Order order : orders) {
            if (order.question == q && order.anchor == anchor) {
                return order;
            }
        }
        throw new StandInServer.Fail("没有这个抢答记录");
    }

    /** The asker's side of a row: the question and who asked it. */
    private static Map<String, Object> asker(Question q) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", q.id);
        row.put("user_id", q.asker.id);
        row.put("avatar", q.asker.avatar);
        row.put("nick", q.asker.user_nickname);
        row.put("constellation", q.asker.constellation);
        row.put("sex", q.asker.sex);
        row.put("title", q.title == null ? "" : q.title);
        row.put("content", q.content);
        row.put("create_time", q.created);
        return row;
    }

    private Map<String, Object> detail(Question q, int status) {
        expire();
        Map<String, Object> data = asker(q);
        data.put("sex", "0".equals(q.asker.sex) ? null : q.asker.sex);
        data.put("enclosure", q.enclosure);
        data.put("max_reward", money(q.reward));
        data.put("status", status);
        data.put("maxTxt", rules.get("maxTxt").getAsInt());
        data.put("maxMin", rules.get("maxMin").getAsInt());
        User answerer = q.status == ANSWERED ? q.answerer : null;
        data.put("anchor_id", answerer == null ? "" : answerer.id);
        data.put("an_avatar", answerer == null ? "" : answerer.avatar);
        data.put("an_nick", answerer == null ? "" : answerer.user_nickname);
        data.put("an_constellation", answerer == null ? "" : answerer.constellation);
        // the detail screen reads "1" as male and "0" as female
        data.put("an_sex", answerer == null ? "" : "1".equals(answerer.sex) ? "1" : "2".equals(answerer.sex) ? "0" : "");
        data.put("an_time", answerer == null ? "" : q.answered);
        data.put("answer_content", q.answer);
        data.put("answer_url", q.voice);
        data.put("voice_length", q.voiceLength);
        return data;
    }

    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
