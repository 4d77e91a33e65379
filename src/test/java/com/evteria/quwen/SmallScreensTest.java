/*
 * Checks several small screens, most of them with a user signed in through AstroTest.signIn. It
 * covers the points page's ledger and its one-time notice, the recommendation rules leading to the
 * assessment, and the deletion of the user's own posts, which must hold after reopening. It also
 * checks the version check that VersionViewModel gives on the copy page, and the February day
 * count in TimeDialog.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.AppVersionBean;
import com.evteria.quwen.model.VersionViewModel;
import com.evteria.quwen.ui.activity.CopyActivity;
import com.evteria.quwen.ui.activity.IntegralAct;
import com.evteria.quwen.ui.activity.MyDynamicAct;
import com.evteria.quwen.ui.activity.RecommendRuleAct;
import com.evteria.quwen.ui.dialog.TimeDialog;
import com.evteria.quwen.ui.my.activity.ExtensionAssessmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Jobs A4, A5, A9 and A10: points, the recommendation rules, my posts, the copy page, the version check. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void pointsPageListsTheLedgerAndShowsItsNoticeOnce() {
        AstroTest.signIn(driver);
        driver.start(IntegralAct.class);
        String screen = driver.screen();
        // The total, the rules, the weekly check-in note and two ledger rows with their points
        // must all be shown.
        assertTrue(screen, screen.contains("[mTvIntegral] 7") && screen.contains("积分规则"));
        assertTrue(screen, screen.contains("本周签到满 7 天"));
        assertTrue(screen, screen.contains("[mTvDay] 签到积分") && screen.contains("[mTvCount] +5")
                && screen.contains("[mTvDay] 分享积分") && screen.contains("[mTvCount] +2"));
        // The notice is dismissed once, so reopening the page shows no dialog.
        driver.tap("tv_ui_confirm");
        driver.back();
        driver.start(IntegralAct.class);
        assertNull(driver.dialog());
    }

    @Test
    public void recommendationRulesLeadToTheAssessment() {
        AstroTest.signIn(driver);
        driver.start(RecommendRuleAct.class);
        assertTrue(driver.screen(), driver.screen().contains("推荐好友注册并消费"));
        driver.tap("mTvConfirm");
        assertEquals(ExtensionAssessmentActivity.class, driver.top().getClass());
    }

    @Test
    public void myPostsAreListedAndDeleted() {
        AstroTest.signIn(driver);
        driver.start(MyDynamicAct.class);
        RecyclerView list = (RecyclerView) driver.view("recyclerView");
        // The count is taken before deleting so both checks can compare against it.
        int count = list.getAdapter().getItemCount();
        assertTrue(driver.screen(), count > 0 && driver.screen().contains("[tv_release_delete] 删除"));
        assertFalse(driver.screen(), driver.screen().contains("今晚九点开播"));
        driver.tap("tv_release_delete");
        // The list shrinks by one at once, and reopening the page shows the same count, so the
        // deletion reached the server.
        assertEquals(count - 1, list.getAdapter().getItemCount());
        driver.back();
        driver.start(MyDynamicAct.class);
        assertEquals(count - 1, ((RecyclerView) driver.view("recyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void copyPageAndVersionCheck() {
        MyActivity page = driver.start(CopyActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("副本"));
        // A one-element array lets the observer lambda store the bean.
        AppVersionBean[] version = new AppVersionBean[1];
        // The page is the LiveData's owner, and settle lets the check answer before it is read.
        new ViewModelProvider(page).get(VersionViewModel.class).checkForUpdates(page).observe(page, bean -> version[0] = bean);
        driver.settle();
        // this build is 1.0.0: a newer version is listed, and 1.0.0 is still among the allowed ones
        assertEquals("1.1.0", version[0].getLastVersion());
        assertTrue(version[0].isUpload());
        assertFalse(version[0].isEnforceUpload());
    }

    @Test
    public void timeDialogGivesFebruaryTheDaysOfThisYear() {
        MyActivity page = driver.start(CopyActivity.class);
        TimeDialog.Builder dialog = new TimeDialog.Builder(page);
        // Position 1 of the month list is compared below with Calendar.FEBRUARY, which is 1.
        dialog.onPicked(dialog.findViewById(com.evteria.quwen.R.id.rv_date_month), 1);
        // The day count follows the current year: 29 in a leap year and 28 otherwise.
        int days = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.FEBRUARY, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(days, ((RecyclerView) dialog.findViewById(com.evteria.quwen.R.id.rv_date_day)).getAdapter().getItemCount());
    }
}
