/*
 * Tests wallet recharge and purchases under Robolectric, paying by Alipay, WeChat or the coin
 * balance through an AppDriver. PaidPayTask shadows PayTask.payV2: while its static paid flag is
 * set it answers resultStatus 9000, otherwise it calls through to the shadowed class, and the
 * purchase stays unpaid. buy sets that flag for one purchase only and waits until a chosen view's
 * text changes. recharge and signIn are static helpers that other tests, such as UserPageTest,
 * call on their own driver. setUp runs before each test, ahead of any screen the test starts.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.ui.my.activity.FlowManagementActivity;
import com.evteria.quwen.ui.my.activity.RecommendationActivity;
import com.evteria.quwen.ui.my.viewmodel.InvitationCodeViewmodel;
import com.evteria.quwen.ui.my.viewmodel.RuleViewModel;
import com.evteria.quwen.ui.my.viewmodel.VipViewModel;
import com.evteria.quwen.ui.user.activity.PasswordLoginActivity;
import com.evteria.umeng.UmengClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;

/** Jobs M13, M15, M16, M18, P5, P6: wallet, recharge and purchases with the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final AppDriver driver = new AppDriver();

    /**
     * Alipay as the stand-in answers (unpaid), or "paid" while a test sets {@link #paid}: test code
     * only (shadow named in robolectric.properties).
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static and volatile, so every shadow instance and whatever thread runs payV2 see the
         * same value. buy resets it in a finally block, so a failing purchase cannot leave later
         * tests paid.
         */
        static volatile boolean paid;
        /**
         * Robolectric fills this with the PayTask being shadowed, which the reflector below needs
         * in order to call through.
         */
        @RealObject
        private PayTask task;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // When paid, the map holds only resultStatus, with no memo or result entry. When not
            // paid, the @Direct reflector runs PayTask's own payV2 instead of re-entering this
            // shadow method.
            return paid ? Collections.singletonMap("resultStatus", "9000")
                    : reflector(PayTaskReflector.class, task).payV2(orderInfo, showLoading);
        }

        @ForType(PayTask.class)
        interface PayTaskReflector {
            @Direct
            Map<String, String> payV2(String orderInfo, boolean showLoading);
        }
    }

    @Before
    public void setUp() {
        System.setProperty("standin.code", SignInTest.CODE);
        UmengClient.init(RuntimeEnvironment.getApplication());
    }

    /** Signs a seeded user in with phone and password from the password login screen. */
    static void signIn(AppDriver driver, String phone, String password) {
        driver.start(PasswordLoginActivity.class);
        driver.type("et_login_phone", phone);
        driver.type("et_login_password", password);
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_commit");
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(AppDriver driver, String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /**
     * Buys the choice at `index` of a payment screen (the wallet's coins, live minutes) by Alipay,
     * set to answer paid, and leaves the screen once the view `shown` tells of it: seed users hold
     * no coins or bought minutes.
     */
    static void buy(AppDriver driver, Class<? extends Activity> screen, String shown, int index) {
        driver.start(screen);
        // The text is read before the row tap, so the wait below ends only once the purchase has
        // changed it. getChildAt counts laid-out rows only, so index must be a row on screen;
        // otherwise it returns null and performClick throws.
        String before = text(driver, shown);
        ((RecyclerView) driver.view("recyclerView")).getChildAt(index).performClick();
        PaidPayTask.paid = true;
        try {
            pay(driver, "rl_ali");
            driver.until(() -> !before.equals(text(driver, shown)));
        } finally {
            PaidPayTask.paid = false;
        }
        driver.back();
    }

    /** Recharges the signed-in user's wallet with 60 coins (6 yuan). */
    static void recharge(AppDriver driver) {
        // Row 0 of the wallet screen; a new account ends at 60.00金币, as
        // paidAlipayRechargeRaisesTheBalance checks.
        buy(driver, AccountMoneyActivity.class, "tv_balance", 0);
    }

    private static void pay(AppDriver driver, String way) {
        // No row is tapped here, so callers that skip buy pay for whatever choice the screen
        // holds.
        driver.tap(way);
        driver.tap("btn_submit");
        driver.tap("tv_ui_confirm");
    }

    @Test
    public void rechargeLeftUnpaidKeepsTheBalance() {
        signIn(driver, "13800000001", "xingyu01");
        driver.start(AccountMoneyActivity.class);
        String balance = text(driver, "tv_balance");
        assertTrue(driver.screen(), driver.screen().contains("60金币 6元"));

        pay(driver, "rl_ali");
        // Unpaid Alipay shows 支付失败, while unpaid WeChat below shows 支付取消; in both cases the
        // balance must read as before.
        driver.until(() -> "支付失败".equals(driver.toast()));
        driver.settle();
        assertEquals(balance, text(driver, "tv_balance"));

        pay(driver, "rl_we_chat");
        driver.until(() -> "支付取消".equals(driver.toast()));
        assertEquals(AccountMoneyActivity.class, driver.top().getClass());
        assertEquals(balance, text(driver, "tv_balance"));
    }

    @Test
    public void paidAlipayRechargeRaisesTheBalance() {
        SignInTest.signIn(driver, "13911117001");
        recharge(driver);
        driver.start(AccountMoneyActivity.class);
        assertEquals("60.00金币", text(driver, "tv_balance"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void liveMinutesFromTheBalanceShowInTheLog() {
        signIn(driver, "13800000002", "yueying02");
        recharge(driver);
        driver.start(AccountMoneyActivity.class);
        double before = Double.parseDouble(text(driver, "tv_balance").replace("金币", ""));
        driver.start(FlowManagementActivity.class);
        int minutes = Integer.parseInt(text(driver, "remaining_flow").replace("分钟", ""));

        pay(driver, "rl_balance");
        assertEquals("购买成功", driver.toast());
        assertEquals((minutes + 60) + "分钟", text(driver, "remaining_flow"));
        // One balance purchase adds 60 minutes, so 0分钟 becomes 60分钟 and a [money] +60分钟 row is
        // logged.
        assertTrue(driver.screen(), driver.screen().contains("[money] +60分钟"));
        // on a phone-size screen every row of the log is laid out under the rest
        pay(driver, "rl_balance");
        RecyclerView log = (RecyclerView) driver.view("rv_log");
        // Child count equals item count only when no row is left unbound off screen.
        assertEquals(log.getAdapter().getItemCount(), log.getChildCount());
        driver.back();
        driver.start(AccountMoneyActivity.class);
        // Over both pays the balance must fall by 60 in total: a seed user holding only the
        // recharged 60.00 must end at 0.00金币. String.format uses the default locale for the
        // decimal mark.
        assertEquals(String.format("%.2f金币", before - 60), text(driver, "tv_balance"));
    }

    @Test
    public void buyingWithTooFewCoinsIsRefused() {
        SignInTest.signIn(driver, "13911117002");
        driver.start(FlowManagementActivity.class);
        pay(driver, "rl_balance");
        // This account gets no coins in the test, so the purchase is refused, the minutes stay at
        // 0 and no [money] row appears.
        assertEquals("余额不足", driver.toast());
        assertEquals("0分钟", text(driver, "remaining_flow"));
        assertTrue(driver.screen(), !driver.screen().contains("[money]"));
    }

    @Test
    public void selfRecommendationByWeChatLeftUnpaidAddsNoMinutes() {
        signIn(driver, "13800000001", "xingyu01");
        driver.start(RecommendationActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("10分钟"));
        String left = text(driver, "remaining_flow");
        pay(driver, "rl_we_chat");
        driver.until(() -> "支付取消".equals(driver.toast()));
        driver.settle();
        assertEquals(left, text(driver, "remaining_flow"));
    }

    @Test
    public void vipFromTheBalanceInvitationCodeAndAgreement() {
        signIn(driver, "13800000001", "xingyu01");
        // Row 1 of the wallet screen tops up the balance before the VIP purchase from it.
        buy(driver, AccountMoneyActivity.class, "tv_balance", 1);
        AccountMoneyActivity host = driver.start(AccountMoneyActivity.class);
        double before = Double.parseDouble(text(driver, "tv_balance").replace("金币", ""));
        // The provider is scoped to host: models.get returns the same instance for a class while
        // host lives.
        ViewModelProvider models = new ViewModelProvider(host);

        VipViewModel vip = models.get(VipViewModel.class);
        vip.getOtherPayLiveData();
        vip.otherPay(host, 1, 0, 3, "30", "");
        // After settle the toast must read 支付成功, and the reopened wallet must show 300 coins
        // fewer, so 500.00 would become 200.00金币.
        driver.settle();
        assertEquals("支付成功", driver.toast());
        driver.start(AccountMoneyActivity.class);
        assertEquals(String.format("%.2f金币", before - 300), text(driver, "tv_balance"));

        InvitationCodeViewmodel invitation = models.get(InvitationCodeViewmodel.class);
        invitation.getLiveDataInvitationCode();
        invitation.loadInvitationCode(host, "QW1002");
        driver.settle();
        assertEquals("绑定成功", driver.toast());
        // Binding the same code a second time must be refused with 已绑定过邀请码.
        invitation.loadInvitationCode(host, "QW1002");
        driver.settle();
        assertEquals("已绑定过邀请码", driver.toast());

        RuleViewModel rule = models.get(RuleViewModel.class);
        rule.getRuleLiveData();
        rule.loadRule(host, "4");
        driver.settle();
        // getValue is null until the load has posted, and in that case this line throws
        // NullPointerException.
        assertTrue(rule.getRuleLiveData().getValue().content.contains("签约主播"));
    }
}
