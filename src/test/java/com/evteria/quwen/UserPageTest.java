/*
 * Drives the app under Robolectric through an AppDriver. Each test signs a user in with
 * HomeTests.home, opens a user's preview page by id, then taps and types by view id and checks the
 * toast, the top activity and the screen text. The tests cover following and unfollowing, the
 * ratings screen, asking an anchor with too few coins and with enough, and feedback with a
 * picture. The paid ask first funds the asker with WalletTest.recharge, then calls home again on
 * the same driver to switch to the account that must see the question.
 */
package com.evteria.quwen;

import static com.evteria.quwen.HomeTests.home;
import static com.evteria.quwen.HomeTests.pick;
import static com.evteria.quwen.HomeTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evteria.quwen.ui.home.wyz.activity.ResponderActivity;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.ui.user.activity.AskAnchorActivity;
import com.evteria.quwen.ui.user.activity.EvaluationActivity;
import com.evteria.quwen.ui.user.activity.FeedBackHistoryActivity;
import com.evteria.quwen.ui.user.activity.PorblemFeedBackActivity;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;
import com.lzy.ninegrid.NineGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs M19, Q13–Q15: a user's page, asking an anchor, ratings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Every test here signs in with home before it opens a page.
     */
    private void page(String id) {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), UserPreviewActivity.class).putExtra("id", id));
    }

    @Test
    public void userPageShowsTheAnchorAndFollowsBackAndForth() {
        home(driver, "13977770001");
        page("1001");
        assertTrue(driver.screen(), driver.screen().contains("星语") && driver.screen().contains("LV5"));
        // (?s) lets .* cross line breaks, and the greedy leading .* makes the last 粉丝 count on
        // screen win: a screen holding 粉丝 12 yields "12". With no match the whole screen comes
        // back, and parseInt below throws.
        String fans = driver.screen().replaceAll("(?s).*粉丝 (\\d+).*", "$1");
        driver.tap("tv_preview_follow");
        assertEquals("已关注", driver.toast());
        // Following adds one, so 12 must read 粉丝 13, and unfollowing must bring back 粉丝 12.
        assertTrue(driver.screen(), driver.screen().contains("粉丝 " + (Integer.parseInt(fans) + 1)));
        driver.tap("tv_preview_follow");
        assertEquals("已取消关注", driver.toast());
        assertTrue(driver.screen(), driver.screen().contains("粉丝 " + fans));
    }

    @Test
    public void ratingsOpenFromTheAnchorPage() {
        home(driver, "13977770002");
        page("1001");
        driver.tap("tv_preview_evaluation");
        assertEquals(EvaluationActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.screen().contains("主播评价(") && driver.screen().contains("分析得很透彻，很有帮助"));
    }

    @Test
    public void askingAnAnchorWithoutTheCoinsOpensTheWallet() throws Exception {
        home(driver, "13977770003");
        page("1001");
        driver.tap("tv_preview_ask");
        assertEquals(AskAnchorActivity.class, driver.top().getClass());
        driver.type("content", "我适合学什么专业");
        driver.type("ed_amount", "5");
        pick(driver, "publish_recyclerview", 1);
        driver.tap("btn_OK");
        // This account is given no coins in the test, so the 5-coin ask is refused and the app
        // moves to the wallet screen.
        assertEquals("余额不足", driver.toast());
        assertEquals(AccountMoneyActivity.class, driver.top().getClass());
    }

    @Test
    public void askedAnchorFindsThePaidQuestionAmongHisRecords() throws Exception {
        home(driver, "13800000001");
        // The 60 coins from recharge cover the 1-coin ask below.
        WalletTest.recharge(driver);
        page("1002");
        driver.tap("tv_preview_ask");
        driver.type("content", "下个月适合搬家吗");
        driver.type("ed_amount", "1");
        // The 5 passed to pick reappears as the five images checked on the responder's side.
        pick(driver, "publish_recyclerview", 5);
        driver.tap("btn_OK");
        assertEquals("提问成功", driver.toast());

        // Calling home on the same driver switches accounts; the test expects this account to see
        // the question sent to page 1002.
        home(driver, "13800000002");
        driver.start(ResponderActivity.class);
        tapRow(driver, "responder_recycle", "下个月适合搬家吗");
        assertEquals(5, ((NineGridView) driver.view("particulars_imageList")).getChildCount());
        assertTrue(driver.screen(), driver.screen().contains("我要回答"));
    }

    @Test
    public void feedbackWithAPictureShowsInTheHistory() throws Exception {
        home(driver, "13977770004");
        driver.tap("tv_home_message");
        driver.tap("message_tc_feedback");
        assertEquals(PorblemFeedBackActivity.class, driver.top().getClass());
        driver.type("et_feedback_content", "消息页有时刷新不出来");
        pick(driver, "rv_feedback_pics", 1);
        driver.tap("btn_feedback_commit");
        assertEquals("提交成功", driver.toast());

        driver.start(FeedBackHistoryActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("消息页有时刷新不出来"));
        assertEquals(1, ((NineGridView) driver.view("ngv_history_pics")).getChildCount());
    }
}
