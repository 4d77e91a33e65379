/*
 * Takes two personality tests from the list, through the cover page, to the result screen. open
 * signs in, clicks a row of TestListAct and checks that the cover and then TestAct appear in turn,
 * while choose clicks an option by its adapter position. The first test checks that a type result
 * follows from the chosen options and that moving back works; the second checks the timed test's
 * red countdown title, its score, and that the countdown stops once the result is shown.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.test.TestAct;
import com.evteria.quwen.ui.test.TestCoverAct;
import com.evteria.quwen.ui.test.TestListAct;
import com.evteria.quwen.ui.test.TestResAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job A6: personality tests from the list to the result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private final AppDriver driver = new AppDriver();

    /** Taps the option at this place of the question shown. */
    private void choose(int position) {
        RecyclerView options = (RecyclerView) driver.view("mRecyclerView");
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the option must be on screen or this throws.
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.settle();
    }

    private void open(int row) {
        AstroTest.signIn(driver);
        driver.start(TestListAct.class);
        ((RecyclerView) driver.view("recyclerView")).findViewHolderForAdapterPosition(row).itemView.performClick();
        driver.settle();
        assertEquals(TestCoverAct.class, driver.top().getClass());
        driver.tap("mTvStart");
        assertEquals(TestAct.class, driver.top().getClass());
    }

    @Test
    public void typeTestIsTakenToItsResult() {
        open(0);
        assertTrue(driver.screen(), driver.screen().contains("1.周末你更愿意：(单选题)"));
        // Going on with nothing chosen gives a toast and stays on the first question.
        driver.tap("mTvNext");
        assertEquals("请选择选项", driver.toast());
        choose(0);
        driver.tap("mTvNext");
        assertTrue(driver.screen(), driver.screen().contains("1/3"));
        // Going back returns to question one, whose text is checked again.
        driver.tap("mTvBack");
        assertTrue(driver.screen(), driver.screen().contains("1.周末你更愿意"));
        driver.tap("mTvNext");
        choose(2);
        driver.tap("mTvNext");
        choose(0);
        driver.tap("mTvNext");
        // 3 + 2 + 1 points
        assertEquals(TestResAct.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.screen().contains("你的类型是") && driver.screen().contains("黄色性格"));
    }

    @Test
    public void scoredTestCountsDownAndShowsTheScore() {
        open(1);
        MyActivity test = (MyActivity) driver.top();
        // The timed test draws its right title, the remaining time, in red.
        assertEquals(Color.parseColor("#FF5252"), test.getTitleBar().getRightView().getCurrentTextColor());
        String left = test.getRightTitle().toString();
        // Moving the clock ten seconds must change the countdown text.
        driver.advance(Duration.ofSeconds(10));
        assertNotEquals(left, test.getRightTitle().toString());
        choose(0);
        choose(1);
        driver.tap("mTvNext");
        choose(0);
        driver.tap("mTvNext");
        // 2 + 2 + 3 points
        assertTrue(driver.screen(), driver.screen().contains("你的得分") && driver.screen().contains("[mTvScore] 7"));
        // the countdown ends with the test's screen
        left = test.getRightTitle().toString();
        // Once the result is shown, ten more seconds leave the title unchanged, so the timer no
        // longer ticks.
        driver.advance(Duration.ofSeconds(10));
        assertEquals(left, test.getRightTitle().toString());
    }
}
