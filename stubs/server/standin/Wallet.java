// Stand-in backend: the wallet — coin balance and its records, recharge, live-minute and
// self-recommendation orders kept by trade number and applied only on a paid report
// (usercoin/pay), live minutes bought from the balance and their log.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Wallet {

    /** One user's money and minutes; coins and profit are in coins. */
    static final class Account {
        BigDecimal coin = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int flowMinutes;
        int recommendMinutes;
        /** Member until this time (ms), 0 when never. */
        long vipUntil;
        /** Balance records, profit records (income, commissions, withdrawals) and live-minute log, oldest first. */
        final List<Entry> coinLog = new ArrayList<>();
        final List<Entry> profitLog = new ArrayList<>();
        final List<Map<String, Object>> flowLog = new ArrayList<>();
    }

    /** A balance or profit record as the app shows it; the rest stays on the server. */
    static final class Entry {
        final String description;
        final String amount;
        final String create_time;
        final transient String kind;
        final transient BigDecimal value;
        final transient long time;

        Entry(String kind, BigDecimal value, String description, long time) {
            this.kind = kind;
            this.value = value;
            this.description = description;
            this.time = time;
            amount = money(value);
            create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        }
    }

    /** An order waiting for its payment report. */
    static final class Order {
        final String tradeNo;
        final User user;
        /** "recharge", "flow" (quantity in hours), "recommend" (minutes) or "vip" (plan id). */
        final String kind;
        final int quantity;
        final BigDecimal yuan;
        boolean paid;

        Order(String tradeNo, User user, String kind, int quantity, BigDecimal yuan) {
            this.tradeNo = tradeNo;
            this.user = user;
            this.kind = kind;
            this.quantity = quantity;
            this.yuan = yuan;
        }
    }

    private static final Map<User, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_TRADE = new AtomicLong();

    final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Coins per yuan. */
    static BigDecimal rate;
    private final JsonObject config;

    static Account of(User user) {
        return ACCOUNTS.computeIfAbsent(user, u -> new Account());
    }

    Wallet(StandInServer server) {
        config = server.seed.getAsJsonObject("wallet");
        rate = config.get("rate").getAsBigDecimal();
        config.getAsJsonObject("accounts").entrySet().forEach(e -> {
            Account account = of(server.accounts.users.get(e.getKey()));
            JsonObject seed = e.getValue().getAsJsonObject();
            long now = System.currentTimeMillis();
            for (JsonElement income : seed.getAsJsonArray("income")) {
                JsonObject entry = income.getAsJsonObject();
                earn(server.accounts.users.get(e.getKey()), entry.get("kind").getAsString(), entry.get("coin").getAsBigDecimal(),
                        entry.get("description").getAsString(), now - (long) (entry.get("days_ago").getAsDouble() * 86_400_000L));
            }
        });
    }

    static void install(StandInServer server) {
        Wallet wallet = new Wallet(server);
        JsonObject flow = wallet.config.getAsJsonObject("flow");
        JsonObject recommend = wallet.config.getAsJsonObject("recommend");

        server.api("Payment/ChargeLists", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coin", money(of(call.user()).coin));
            data.put("rate", Wallet.rate.toPlainString());
            List<Map<String, Object>> lists = new ArrayList<>();
            for (JsonElement amount : wallet.config.getAsJsonArray("charges")) {
                lists.add(map("amount", amount.getAsString(),
                        "coin", Wallet.rate.multiply(amount.getAsBigDecimal()).toPlainString()));
            }
            data.put("lists", lists);
            return data;
        });
        server.api("UserCoin/info", call -> "2".equals(call.param("mold"))
                ? wallet.profitWallet(call.user()) : map("available", money(of(call.user()).coin), "rate", Wallet.rate.toPlainString()));
        server.api("Usercoin/profitWallet", call -> wallet.profitWallet(call.user()));
        server.api("UserCoin/log", call -> page(call, of(call.user()).coinLog));
        server.api("Payment/weChat", call -> weChat(wallet.rechargeOrder(call)));
        server.api("Payment/ali", call -> ali(wallet.rechargeOrder(call)));

        server.api("Flow/lists", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rate", flow.get("rate").getAsString());
            data.put("coin_rate", flow.get("coin_rate").getAsString());
            data.put("left_minutes", of(call.user()).flowMinutes);
            List<Map<String, Object>> lists = new ArrayList<>();
            for (JsonElement hour : flow.getAsJsonArray("hours")) {
                lists.add(map("mold", 1, "hour", hour.getAsInt(),
                        "amount", flow.get("rate").getAsBigDecimal().multiply(hour.getAsBigDecimal()).intValue()));
            }
            lists.add(map("mold", 2, "hour", 0, "amount", 0));
            data.put("lists", lists);
            return data;
        });
        server.api("Flow/log", call -> page(call, of(call.user()).flowLog));
        server.api("Flow/byWeChat", call -> weChat(wallet.flowOrder(call)));
        server.api("Flow/byAli", call -> ali(wallet.flowOrder(call)));
        server.api("Flow/byBalance", call -> {
            User user = call.user();
            int hours = count(call.need("hour"));
            spend(user, flow.get("coin_rate").getAsBigDecimal().multiply(BigDecimal.valueOf(hours)), "购买直播流量");
            addFlow(user, hours * 60);
            return Home.said("购买成功", null);
        });

        server.api("Anchor/adLists", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rate", recommend.get("rate").getAsString());
            data.put("left_minutes", of(call.user()).recommendMinutes);
            data.put("explanation", recommend.get("explanation").getAsString());
            List<Map<String, Object>> lists = new ArrayList<>();
            for (JsonElement minute : recommend.getAsJsonArray("minutes")) {
                lists.add(map("mold", 1, "minute", minute.getAsInt(),
                        "amount", recommend.get("rate").getAsBigDecimal().multiply(minute.getAsBigDecimal()).intValue()));
            }
            lists.add(map("mold", 2, "minute", 0, "amount", 0));
            data.put("lists", lists);
            return data;
        });
        server.api("Anchor/ali", call -> ali(wallet.recommendOrder(call)));
        server.api("Anchor/wechat", call -> weChat(wallet.recommendOrder(call)));

        server.api("Member/pay", call -> {
            User user = call.user();
            int id = call.intParam("id", 0);
            BigDecimal price = wallet.vipPlan(id).get("price").getAsBigDecimal();
            if (price.compareTo(positive(call.need("amount"))) != 0) {
                throw new StandInServer.Fail("金额不正确");
            }
            switch (call.need("pay_type")) {
                case "1":
                    return ali(wallet.order(user, "vip", id, price));
                case "2":
                    return weChat(wallet.order(user, "vip", id, price));
                case "3":
                    spend(user, price.multiply(Wallet.rate), "购买会员");
                    wallet.grantVip(user, id);
                    return Home.said("支付成功", null);
                default:
                    throw new StandInServer.Fail("不支持的支付方式");
            }
        });

        server.api("usercoin/pay", call -> {
            User user = call.user();
            Order order = wallet.orders.get(call.need("out_trade_no"));
            if (order == null || order.user != user) {
                throw new StandInServer.Fail("没有这个订单");
            }
            synchronized (order) {
                if (order.paid) {
                    return Home.said("订单已支付", null);
                }
                if (!"1".equals(call.param("status"))) {
                    StandInServer.log("order " + order.tradeNo + " not paid");
                    return Home.said("支付未完成", null);
                }
                order.paid = true;
            }
            wallet.apply(order);
            return Home.said("支付成功", null);
        });
    }

    /** What a paid order buys. */
    private void apply(Order order) {
        Account account = of(order.user);
        StandInServer.log("order " + order.tradeNo + " paid: " + order.kind + " " + order.yuan + " yuan");
        switch (order.kind) {
            case "recharge":
                change(order.user, order.yuan.multiply(rate), "充值");
                break;
            case "flow":
                addFlow(order.user, order.quantity * 60);
                break;
            case "recommend":
                synchronized (account) {
                    account.recommendMinutes += order.quantity;
                }
                break;
            case "vip":
                grantVip(order.user, order.quantity);
                break;
            default:
                throw new IllegalStateException(order.kind);
        }
    }

    private JsonObject vipPlan(int id) {
        for (JsonElement plan : config.getAsJsonArray("vip")) {
            if (plan.getAsJsonObject().get("id").getAsInt() == id) {
                return plan.getAsJsonObject();
            }
        }
        throw new StandInServer.Fail("没有这个会员套餐");
    }

    /** Makes the user a member for the plan's days more. */
    private void grantVip(User user, int planId) {
        Account account = of(user);
        long day = 24L * 3600 * 1000;
        synchronized (account) {
            account.vipUntil = Math.max(account.vipUntil, System.currentTimeMillis()) + vipPlan(planId).get("days").getAsInt() * day;
        }
        StandInServer.log("user " + user.id + " is a member until " + new Date(account.vipUntil));
    }

    /** A recharge of "amount" yuan. */
    private Order rechargeOrder(StandInServer.Call call) {
        return order(call.user(), "recharge", 0, positive(call.need("amount")));
    }

    private Order flowOrder(StandInServer.Call call) {
        JsonObject flow = config.getAsJsonObject("flow");
        int hours = count(call.need("hour"));
        return order(call.user(), "flow", hours, flow.get("rate").getAsBigDecimal().multiply(BigDecimal.valueOf(hours)));
    }

    private Order recommendOrder(StandInServer.Call call) {
        int minutes = count(call.need("minute"));
        return order(call.user(), "recommend", minutes,
                config.getAsJsonObject("recommend").get("rate").getAsBigDecimal().multiply(BigDecimal.valueOf(minutes)));
    }

    Order order(User user, String kind, int quantity, BigDecimal yuan) {
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + NEXT_TRADE.incrementAndGet();
        Order order = new Order(tradeNo, user, kind, quantity, yuan.setScale(2, RoundingMode.HALF_UP));
        orders.put(tradeNo, order);
        StandInServer.log("order " + tradeNo + " for user " + user.id + ": " + kind + " " + order.yuan + " yuan");
        return order;
    }

    private Map<String, Object> profitWallet(User user) {
        return map("available", money(of(user).profit), "rate", rate.toPlainString());
    }

    /**
     * Takes coins from the balance, or fails with 余额不足 when there are too few; the user's
     * inviter gets the commission on it.
     */
    static void spend(User user, BigDecimal coins, String description) {
        Account account = of(user);
        synchronized (account) {
            if (account.coin.compareTo(coins) < 0) {
                throw new StandInServer.Fail("余额不足");
            }
            change(user, coins.negate(), description);
        }
        Invites.commission(user, coins);
    }

    /** Adds (or, negative, takes) coins and records it. */
    static void change(User user, BigDecimal coins, String description) {
        Account account = of(user);
        synchronized (account) {
            account.coin = account.coin.add(coins);
            account.coinLog.add(new Entry("coin", coins, description, System.currentTimeMillis()));
        }
    }

    /**
     * Adds (or, negative, takes) coins to the profit wallet and records it: kind "answer", "mic",
     * "gift" (anchor income), "invite" (commission) or "withdraw".
     */
    static void earn(User user, String kind, BigDecimal coins, String description, long time) {
        Account account = of(user);
        synchronized (account) {
            account.profit = account.profit.add(coins);
            account.profitLog.add(new Entry(kind, coins, description, time));
        }
    }

    /** Adds live minutes, or (negative) records minutes used; mold 1 bought, 2 used. */
    static void addFlow(User user, int minutes) {
        Account account = of(user);
        synchronized (account) {
            account.flowMinutes = Math.max(0, account.flowMinutes + minutes);
            account.flowLog.add(map("mold", minutes >= 0 ? 1 : 2, "amount", String.valueOf(Math.abs(minutes)), "create_time", now()));
        }
    }

    /** A WeChat order as the app's WeChatBean. */
    private static Map<String, Object> weChat(Order order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + order.tradeNo,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                "sign", Integer.toHexString((order.tradeNo + nonce + timestamp).hashCode()), "trade_no", order.tradeNo);
    }

    /** An Alipay order string as the app's AilPayBean. */
    private static Map<String, Object> ali(Order order) {
        String info = "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                + order.tradeNo + "\",\"total_amount\":\"" + order.yuan + "\"}";
        return map("info", info, "trade_no", order.tradeNo);
    }

    /** A page of records, newest first, as {current_page, last_page, per_page, total, data}. */
    static Map<String, Object> page(StandInServer.Call call, List<?> records) {
        int limit = Math.max(1, call.intParam("limit", 20));
        int page = Math.max(1, call.intParam("page", 1));
        List<Object> newest;
        synchronized (records) {
            newest = new ArrayList<>(records);
        }
        java.util.Collections.reverse(newest);
        int from = Math.min(newest.size(), (page - 1) * limit);
        return map("current_page", page, "last_page", Math.max(1, (newest.size() + limit - 1) / limit), "per_page", limit,
                "total", newest.size(), "data", newest.subList(from, Math.min(newest.size(), from + limit)));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static BigDecimal positive(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail("金额不正确");
        }
        if (value.signum() <= 0) {
            throw new StandInServer.Fail("金额不正确");
        }
        return value;
    }

    private static int count(String value) {
        try {
            int count = Integer.parseInt(value.trim());
            if (count > 0) {
                return count;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw new StandInServer.Fail("数量不正确");
    }
}
