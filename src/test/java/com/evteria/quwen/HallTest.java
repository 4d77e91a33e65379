/*
 * Plays the question hall end to end with two seeded accounts. The asker recharges and posts
 * rewarded questions through post, and the anchor signs in and grabs them through grab. The tests
 * cover tab switching, hall paging without duplicates, text and voice answers, cancelled
 * recordings, abandoning and deleting grabbed records, per-level rewards, row reuse for the sign
 * and gender views, and picture removal in the question form. Each test switches accounts by
 * calling home again, and the order matters: post must start from the hall, and grab leaves the
 * answer page on top.
 */
package com.evteria.quwen;

import static com.evteria.quwen.HomeTests.home;
import static com.evteria.quwen.HomeTests.pick;
import static com.evteria.quwen.HomeTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.ui.home.adapter.ProblemFeedBackAdapter;
import com.evteria.quwen.ui.home.wyz.ToAskDataAdapter;
import com.evteria.quwen.ui.home.wyz.activity.AnswerOneActivity;
import com.evteria.quwen.ui.home.wyz.activity.InterrogateActivity;
import com.evteria.quwen.ui.home.wyz.activity.QuizActvibity;
import com.evteria.quwen.ui.home.wyz.activity.ResponderActivity;
import com.evteria.quwen.ui.home.wyz.activity.ResponderAdministrationActivity;
import com.evteria.quwen.ui.home.wyz.activity.To_Ask_ParticularsActivity;
import com.evteria.quwen.ui.home.wyz.bean.ToAskDataListBean;
import com.evteria.quwen.ui.my.activity.MyReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs S4, Q1–Q9: the home tabs, the question hall, grabbing, answering and the anchor's records. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    /**
     * The login numbers of the seeded asker and anchor accounts.
     */
    private static final String ASKER = "13800000001";
    private static final String ANCHOR = "13800000002";

    private final AppDriver driver = new AppDriver();

    /** Recharges, then from the hall posts a question with a reward; back in the hall, it lists page 1 again. */
    private void post(String content, String amount) {
        // The recharge must leave the hall on top, because the next tap looks for to_ask_quiz
        // there.
        WalletTest.recharge(driver);
        driver.tap("to_ask_quiz");
        assertEquals(QuizActvibity.class, driver.top().getClass());
        driver.type("Quiz_editText", content);
        driver.type("amount", amount);
        driver.tap("quiz_commit_btn");
        // Any other toast, such as a rejected reward, fails the test at this point.
        assertEquals("发布成功", driver.toast());
    }

    /** As the anchor, opens the question from the hall and grabs it. */
    private void grab(String content) {
        // Signing in as the anchor switches accounts and returns to the hall, where the asker's
        // question is listed.
        home(driver, ANCHOR);
        tapRow(driver, "to_ask_recycle", content);
        assertEquals(To_Ask_ParticularsActivity.class, driver.top().getClass());
        driver.tap("Particulars_commit_btn");
        assertEquals(AnswerOneActivity.class, driver.top().getClass());
    }

    @Test
    public void homeShowsTheHallAndSwitchesTabs() {
        home(driver, ASKER);
        // The ask tab is selected on arrival.
        assertTrue(driver.view("tv_home_ask").isSelected());
        driver.tap("tv_home_message");
        assertTrue(driver.screen(), driver.screen().contains("我的预约"));
        assertFalse(driver.view("to_ask_recycle").isShown());
        driver.tap("tv_home_live");
        assertEquals(View.VISIBLE, driver.view("ll_home_live").getVisibility());
    }

    @Test
    public void postedQuestionIsInTheHallAndItsAskerCannotAnswerIt() {
        home(driver, ASKER);
        post("今年适合换工作吗", "1");
        // paged on, then posting again: the hall lists page 1 afresh, the newest on top
        driver.scroll("to_ask_recycle");
        post("明年适合买房吗", "1");
        ToAskDataAdapter hall = (ToAskDataAdapter) ((RecyclerView) driver.view("to_ask_recycle")).getAdapter();
        assertEquals("明年适合买房吗", hall.getItem(0).getContent());
        // Every id in the hall is distinct, so page 1 replaced the earlier rows instead of being
        // appended to them.
        assertEquals(hall.getItemCount(), hall.getData().stream().map(ToAskDataListBean.DataBean::getId).distinct().count());
        // and its later pages load again
        driver.scroll("to_ask_recycle");
        // One scroll after the reset loads page 2 again, so paging restarted at 1.
        assertEquals(2, hall.getPageNumber());
        ((RecyclerView) driver.view("to_ask_recycle")).scrollToPosition(0);
        driver.settle();
        // The older question sits lower on page 1, so the list is scrolled to the top to bring its
        // row into view for tapping.
        tapRow(driver, "to_ask_recycle", "今年适合换工作吗");
        assertEquals("自己不能回答自己的问题", driver.toast());
    }

    @Test
    public void anchorGrabsAndAnswersAndTheAskerSeesTheAnswer() {
        home(driver, ASKER);
        post("最近桃花运如何", "1");
        grab("最近桃花运如何");
        // An answer this short is rejected, and the page stays open for a second try.
        driver.type("Answer_editText", "太短");
        driver.tap("Answer_commit_btn");
        assertEquals("字数不够", driver.toast());
        driver.type("Answer_editText", "下半年桃花运旺，多参加聚会会有收获");
        driver.tap("Answer_commit_btn");
        assertEquals("回答成功", driver.toast());

        // Back as the asker, the posted question's detail must show the anchor's answer.
        home(driver, ASKER);
        driver.start(MyReleaseActivity.class);
        tapRow(driver, "recyclerView", "最近桃花运如何");
        assertTrue(driver.screen(), driver.screen().contains("下半年桃花运旺"));
        assertTrue(driver.screen(), driver.screen().contains("月影"));
    }

    @Test
    public void voiceAnswerKeepsItsWholeLength() {
        // the player reports the length of what was recorded
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(61_000, 0));
        home(driver, ASKER);
        post("能听听语音解答吗", "1");
        grab("能听听语音解答吗");
        View record = driver.view("rl_sound");
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holds the press for 61 s on the app clock before release.
        driver.advance(Duration.ofSeconds(61));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        driver.settle();
        // 61 000 ms is shown as 1 minute and 1 second.
        assertEquals("1分1s", ((TextView) driver.view("Music_time")).getText().toString());
        driver.tap("Answer_commit_btn");
        assertEquals("回答成功", driver.toast());

        driver.start(ResponderActivity.class);
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is registered only now, so it counts the players the detail page creates
        // and none from the answer page.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        tapRow(driver, "responder_recycle", "能听听语音解答吗");
        assertTrue(driver.screen(), driver.screen().contains("1分1秒"));
        // the page reads the answer's sound once, and lets go of its players as it closes
        driver.back();
        // Exactly one of those players was given the answer's sound, and every one of them has
        // reached END once the page closes.
        assertEquals(1, players.stream().filter(player -> shadowOf(player).getDataSource() != null).count());
        assertTrue(players.stream().allMatch(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void aCancelledRecordingIsDroppedAndTheScreenStaysUsable() throws Exception {
        home(driver, ASKER);
        post("语音被打断了怎么办", "1");
        grab("语音被打断了怎么办");
        View record = driver.view("rl_sound");
        press(record, MotionEvent.ACTION_DOWN);
        driver.advance(Duration.ofSeconds(5));
        press(record, MotionEvent.ACTION_UP);
        driver.settle();
        // the volume stops ticking with the recording
        Thread.sleep(100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        press(record, MotionEvent.ACTION_DOWN);
        driver.advance(Duration.ofSeconds(3));
        // This press ends in a cancel instead of a release.
        press(record, MotionEvent.ACTION_CANCEL);
        driver.settle();
        // After the cancel the record view and the commit button are still usable. Rerecording
        // reports that no recording has started, so the cancelled take was dropped.
        assertEquals(View.VISIBLE, record.getVisibility());
        assertTrue(driver.view("Answer_commit_btn").isEnabled());
        driver.tap("again_rerecording");
        assertEquals("还没开始录音,请开始", driver.toast());
    }

    /**
     * Sends one event at (0, 0) with down time 0, which is enough for the view's touch handling.
     */
    private static void press(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void abandonedGrabReopensAndLeavesTheRecordsAfterDeleting() {
        home(driver, ASKER);
        post("考研能上岸吗", "1");
        grab("考研能上岸吗");
        // Leaving the answer page asks for confirmation; confirming abandons the grab.
        driver.back();
        driver.tap("tv_ui_confirm");
        assertEquals("已放弃回答", driver.toast());

        driver.start(ResponderActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("已弃答"));
        tapRow(driver, "responder_recycle", "考研能上岸吗");
        ((To_Ask_ParticularsActivity) driver.top()).onRightClick(null);
        driver.settle();
        driver.pull("responder_recycle");
        assertFalse(driver.screen(), driver.screen().contains("考研能上岸吗"));

        driver.start(ResponderAdministrationActivity.class);
        // The record was deleted, but the records page still counts one abandoned answer.
        assertTrue(driver.screen(), driver.screen().contains("弃答: 1"));
    }

    @Test
    public void rewardsSubmittedBeforeTheLevelsLoadAskForThem() {
        // tapped before the levels' answer reaches the screen
        InterrogateActivity levels = Robolectric.buildActivity(InterrogateActivity.class).create().get();
        levels.findViewById(R.id.interrog_commit_btn).performClick();
        assertEquals("请完善各个等级打赏金额", driver.toast());
    }

    @Test
    public void rewardsPerLevelPayTheAnswererHisLevelsAmount() {
        home(driver, ASKER);
        post("这段感情还能挽回吗", "1");
        driver.start(InterrogateActivity.class);
        RecyclerView levels = (RecyclerView) driver.view("interrogate_Recycle");
        // Each row is scrolled into view first, because the list has a view holder only for rows
        // on screen. The level at index 2 gets 2 and the others get 1.
        for (int i = 0; i < 5; i++) {
            levels.scrollToPosition(i);
            driver.settle();
            ((EditText) levels.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bounty)).setText(i == 2 ? "2" : "1");
        }
        levels.scrollToPosition(0);
        driver.settle();
        // After scrolling back, the first row still shows its own value, not one from a reused
        // row.
        assertEquals("1", ((EditText) levels.getChildAt(0).findViewById(R.id.bounty)).getText().toString());
        driver.tap("interrog_commit_btn");
        assertEquals("打赏金额已更新", driver.toast());
        driver.pull("to_ask_recycle");
        // After the refresh, the hall's amount shows the level that was set to 2.
        assertEquals(" 2", ((TextView) driver.view("text_money")).getText().toString());

        grab("这段感情还能挽回吗");
        driver.start(ResponderActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("剩余") && driver.screen().contains(" 2"));
    }

    @Test
    public void rowsReusedForAnotherAskerShowThatAskersSign() {
        home(driver, ASKER);
        post("白羊座今年的事业运如何", "1");
        // a new user has no sign and no sex: the hall's first row, which showed 星语's question, shows his
        home(driver, "13966661001");
        post("新手该怎么看星盘", "1");
        View first = ((RecyclerView) driver.view("to_ask_recycle")).getChildAt(0);
        // A user with no sign gets the sign view hidden, even in a row that earlier showed another
        // user's question.
        assertEquals(View.GONE, first.findViewById(R.id.avatat_text).getVisibility());

        // the anchor's first record shows his question, then (that record deleted) 星语's
        grab("白羊座今年的事业运如何");
        // The second question is grabbed, abandoned and deleted below, so the anchor's first
        // record becomes the earlier question.
        grab("新手该怎么看星盘");
        driver.back();
        driver.tap("tv_ui_confirm");
        driver.start(ResponderActivity.class);
        tapRow(driver, "responder_recycle", "新手该怎么看星盘");
        ((To_Ask_ParticularsActivity) driver.top()).onRightClick(null);
        driver.settle();
        driver.pull("responder_recycle");
        View record = ((RecyclerView) driver.view("responder_recycle")).getChildAt(0);
        assertTrue(driver.screen(), ((TextView) record.findViewById(R.id.item_responder_body_text)).getText().toString().contains("白羊座今年的事业运如何"));
        // The row that held the deleted record now shows the gender view again, so a reused row
        // does not keep the hidden state.
        assertEquals(View.VISIBLE, record.findViewById(R.id.item_responder_gender).getVisibility());
    }

    @Test
    public void removingAPictureFromAFullListRemovesThatPicture() throws Exception {
        home(driver, ASKER);
        driver.tap("to_ask_quiz");
        // Fills the form with 5 pictures, the full list, so no add placeholder is shown.
        pick(driver, "quiz_int_recyclerview", 5);
        RecyclerView pictures = (RecyclerView) driver.view("quiz_int_recyclerview");
        List<Object> before = new ArrayList<>(((ProblemFeedBackAdapter) pictures.getAdapter()).getData());
        assertEquals(5, before.size());
        // Deletes the third picture; the placeholder then comes back at the front, followed by the
        // four remaining pictures in their order.
        pictures.getChildAt(2).findViewById(R.id.iv_item_deleted).performClick();
        driver.settle();
        List<Object> after = ((ProblemFeedBackAdapter) pictures.getAdapter()).getData();
        assertEquals(Arrays.asList(R.drawable.publish_defalut_icon, before.get(0), before.get(1), before.get(3), before.get(4)), after);
        // picking more than the free place keeps the pictures already there
        List<Object> kept = new ArrayList<>(after.subList(1, 5));
        // With one free place, picking 2 keeps the four pictures in front and adds only one, so
        // the list stays at 5 with no placeholder.
        pick(driver, "quiz_int_recyclerview", 2);
        assertEquals(kept, after.subList(0, 4));
        assertEquals(5, after.size());
    }
}
