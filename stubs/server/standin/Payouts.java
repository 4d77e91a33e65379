// Stand-in backend: payouts — the user's bank cards and withdrawals from the profit wallet
// (the coins leave the wallet when the withdrawal is filed and wait there for review).
package standin;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Payouts {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** A bank card: id, bank_name, code. */
    private final Map<User, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    /** Withdrawals by user, oldest first: id, total_amount, status, create_time, … */
    private final Map<User, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();

    static void install(StandInServer server) {
        Payouts payouts = new Payouts();

        server.api("User/banklists", call -> Wallet.map("data", payouts.cards(call.user())));
        server.api("User/addbank", call -> {
            String bank = call.need("bank_name");
            String code = call.need("code");
            if (!code.matches("\\d{12,19}")) {
                throw new StandInServer.Fail("银行卡号不正确");
            }
            payouts.cards(call.user()).add(Wallet.map("id", String.valueOf(NEXT_ID.incrementAndGet()), "bank_name", bank, "code", code));
            return Home.said("添加成功", null);
        });
        server.api("User/delbank", call -> {
            if (!payouts.cards(call.user()).removeIf(card -> card.get("id").equals(call.need("id")))) {
                throw new StandInServer.Fail("没有这张银行卡");
            }
            return Home.said("删除成功", null);
        });

        // amount in whole yuan; the profit wallet must hold amount × rate coins
        server.api("Withdraw/apply", call -> {
            User user = call.user();
            Map<String, Object> card = payouts.cards(user).stream()
                    .filter(c -> c.get("id").equals(call.param("account_id"))).findFirst().orElse(null);
            if (card == null) {
                throw new StandInServer.Fail("请选择银行卡");
            }
            int yuan;
            try {
                yuan = Integer.parseInt(call.need("amount"));
            } catch (NumberFormatException e) {
                throw new StandInServer.Fail("提现金额须为整数");
            }
            if (yuan <= 0) {
                throw new StandInServer.Fail("提现金额须为整数");
            }
            BigDecimal coins = Wallet.rate.multiply(BigDecimal.valueOf(yuan));
            Wallet.Account account = Wallet.of(user);
            synchronized (account) {
                if (account.profit.compareTo(coins) < 0) {
                    throw new StandInServer.Fail("可提现余额不足");
                }
                Wallet.earn(user, "withdraw", coins.negate(), "提现", System.currentTimeMillis());
            }
            String code = (String) card.get("code");
            payouts.withdrawals(user).add(Wallet.map("id", String.valueOf(NEXT_ID.incrementAndGet()),
                    "total_amount", Wallet.money(BigDecimal.valueOf(yuan)), "status", 0, "create_time", Wallet.now(),
                    "payment_time", "", "trade_no", "", "remark", "",
                    "card", card.get("bank_name") + "（尾号" + code.substring(code.length() - 4) + "）"));
            StandInServer.log("withdrawal of " + yuan + " yuan by user " + user.id + " to card " + code + " waits for review");
            return Home.said("提现申请已提交", null);
        });
        server.api("Withdraw/lists", call -> Wallet.page(call, payouts.withdrawals(call.user())));
        server.api("Withdraw/info", call -> payouts.withdrawals(call.user()).stream()
                .filter(w -> w.get("id").equals(call.param("id"))).findFirst()
                .orElseThrow(() -> new StandInServer.Fail("没有这笔提现")));
    }

    private List<Map<String, Object>> cards(User user) {
        return cards.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }

    private List<Map<String, Object>> withdrawals(User user) {
        return withdrawals.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }
}
