/*
 * Drives the chart and fortune screens through AppDriver. The first test picks a birth date by
 * scrolling the picker columns, then queries a natal chart and a composite chart and compares the
 * printed result screens. The second test signs in a seeded account and checks that the fortune
 * page fills in the profile's birth date, builds the browser URL from the chosen values and shows
 * them again on the next visit. The third test uses a fresh account without a birth date, and the
 * confirm button must stop on the fortune page with a toast.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.ui.activity.AstrolabeQueryAct;
import com.evteria.quwen.ui.activity.AstrolabeResultAct;
import com.evteria.quwen.ui.activity.BrowserActivity;
import com.evteria.quwen.ui.activity.FortuneReckonAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Jobs A1–A3: charts and the fortune page. */
@RunWith(RobolectricTestRunner.class)
public class AstroTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /** Signs the seed user 星语 (1001, born 1995-03-21 08:30, female) in with her password. */
    static void signIn(AppDriver driver) {
        WalletTest.signIn(driver, "13800000001", "xingyu01");
    }

    /**
     * Selects the spinner entry equal to type; if no entry matches, the current selection is
     * queried. The method returns the result page's screen text and goes back, so the next call
     * starts again on the query page.
     */
    private String chart(String type) {
        Spinner spinner = (Spinner) driver.view("mSpinner");
        for (int i = 0; i < spinner.getCount(); i++) {
            if (type.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Lets the spinner's selection reach the page before the commit reads it.
        driver.settle();
        driver.tap("mTvCommit");
        assertEquals(AstrolabeResultAct.class, driver.top().getClass());
        String screen = driver.screen();
        driver.back();
        return screen;
    }

    /**
     * Picks a value by scrolling its column to a position; settle lets the column react to the
     * scroll before anything reads it.
     */
    private void pick(String column, int position) {
        ((RecyclerView) driver.view(column)).scrollToPosition(position);
        driver.settle();
    }

    @Test
    public void birthChartAndCompositeChartAreQueriedAndShown() {
        driver.start(AstrolabeQueryAct.class);
        driver.tap("mTvMyInfo");
        // The year column starts 100 years before the current year, so this offset lands on 1990.
        // Month and day positions count from zero (4 gives 5, 7 gives 8), while hour and minute
        // positions equal their values, as the shown date below proves.
        pick("rv_date_year", 1990 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        pick("rv_date_month", 4);
        pick("rv_date_day", 7);
        pick("rv_time_hour", 7);
        pick("rv_time_minute", 30);
        driver.tap("tv_ui_confirm");
        assertTrue(driver.screen(), driver.screen().contains("1990-5-8 7:30"));

        String natal = chart("本命盘");
        // A May 8 birth puts the sun in Taurus (金牛座) on the natal chart.
        assertTrue(natal, natal.contains("星体:太阳,落入星座:金牛座"));
        assertTrue(natal, natal.contains("宫位信息") && natal.contains("10宫,星座:"));
        String composite = chart("组合盘");
        assertTrue(composite, composite.contains("相位信息"));
        assertNotEquals(natal, composite);
    }

    @Test
    public void fortunePageOpensForTheProfileBirthDateAndRemembersIt() {
        signIn(driver);
        driver.start(FortuneReckonAct.class);
        assertTrue(driver.screen(), driver.screen().contains("1995-03-21 08:30"));
        driver.tap("mTvBirthDate");
        // Day position 21 is the 22nd, which is why the URL and the next visit both show day 22.
        pick("rv_date_day", 21);
        driver.tap("tv_ui_confirm");
        driver.tap("mTvNoChinesDate");
        driver.tap("mTvConfirm");
        assertEquals(BrowserActivity.class, driver.top().getClass());
        String url = shadowOf((WebView) driver.view("wv_browser_view")).getLastLoadedUrl();
        assertTrue(url, url.contains("/horoscope.example/?year=1995&month=3&day=22&time=8:30&solar_calendar=1&sex=1"));
        // Two backs close the browser and then the fortune page, so the start below opens a new
        // visit.
        driver.back();
        driver.back();

        // saved on confirm: the next visit shows them, with the saved sex and calendar chosen
        driver.start(FortuneReckonAct.class);
        assertTrue(driver.screen(), driver.screen().contains("1995-03-22 08:30"));
        // White text marks the chosen option; the saved choices must come back selected.
        assertEquals(Color.WHITE, ((TextView) driver.view("mTvWoman")).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) driver.view("mTvNoChinesDate")).getCurrentTextColor());
    }

    @Test
    public void withoutBirthDateTheFortuneAsksForOne() {
        // This number has no seeded profile, so it has no birth date.
        HomeTests.home(driver, "13911116001");
        driver.start(FortuneReckonAct.class);
        assertTrue(driver.screen(), driver.screen().contains("(请选择出生日期)"));
        driver.tap("mTvConfirm");
        assertEquals("请选择出生日期", driver.toast());
        assertEquals(FortuneReckonAct.class, driver.top().getClass());
    }
}
