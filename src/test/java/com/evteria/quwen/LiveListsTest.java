package com.evteria.quwen;

import static com.evteria.quwen.HomeTests.home;
import static com.evteria.quwen.HomeTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.ui.activity.LiveCategoryAct;
import com.evteria.quwen.ui.home.wyz.activity.SubscribeActivity;
import com.evteria.quwen.ui.live.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

/** Jobs L5, L6 and A7: the live lists, rankings and search, booking an offline anchor, a category's list. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    private final AppDriver driver = new AppDriver();

    /** Signs in and opens the home screen's live tab (the square). */
    private void liveTab(String phone) {
        home(driver, phone);
        driver.tap("tv_home_live");
    }

    /** Following the hour ranking's first anchor moves her from the recommended grid to the followed one; the hour's countdown goes on. */
    @Test
    public void anchorFollowedFromTheRankingMovesToTheFollowedList() {
        liveTab("13933330001");
        assertTrue(texts("recyclerView_recommend").contains("星语夜话"));
        assertFalse(texts("recyclerView_follow").contains("星语"));

        driver.tap("tv_live_ranking");
        assertTrue(driver.screen(), texts("recylerview").contains("上小时冠军 月影 ") && texts("recylerview").contains("星语 120 +关注 晨曦 60 "));
        driver.advance(Duration.ofSeconds(5));
        String left = texts("tv_minute") + texts("second");
        driver.tap("follow");
        assertEquals("已关注", driver.toast());
        assertEquals(left, texts("tv_minute") + texts("second"));
        assertTrue(texts("recylerview").contains("已关注"));
        assertTrue(texts("recyclerView_follow").contains("星语"));
        assertFalse(texts("recyclerView_recommend").contains("星语夜话"));
    }

    /** 星 names 21 anchors (and not 晨曦): the first page (20) shows instead of the recommendations, loading more brings the 21st. */
    @Test
    public void searchPagesThroughItsResults() {
        driver.start(SearchActivity.class);
        driver.type("search", "星");
        driver.enter("search");
        assertEquals(View.GONE, driver.view("recyclerView_recommend").getVisibility());
        assertEquals(20, ((RecyclerView) driver.view("recyclerView_follow")).getAdapter().getItemCount());
        assertFalse(texts("recyclerView_follow").contains("晨曦"));
        driver.scroll("recyclerView_follow");
        assertTrue(texts("recyclerView_follow").contains("星友20"));
    }

    @Test
    public void categoryListShowsOnlyItsType() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LiveCategoryAct.class).putExtra("class_id", "1"));
        String shown = texts("recyclerView");
        assertTrue(shown, shown.contains("北辰"));
        assertFalse(shown.contains("星语") || shown.contains("晨曦"));
    }

    /** Books 星语 (offline) from the square for last month's date, which is next year's (the year rule); the anchor sees it among the appointments. */
    @Test
    public void bookingAnOfflineAnchorForAPastMonthTakesNextYear() {
        liveTab("13933330002");
        tapRow(driver, "recyclerView", "星语");
        assertTrue(driver.screen(), driver.screen().contains("[tv_userName] 星语"));

        driver.tap("tv_line2");
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) == 0 ? 12 : now.get(Calendar.MONTH);
        ((RecyclerView) driver.view("rv_date_month")).scrollToPosition(month - 1);
        ((RecyclerView) driver.view("rv_date_day")).scrollToPosition(0);
        driver.settle();
        driver.tap("tv_ui_confirm");
        String time = (now.get(Calendar.YEAR) + (month == 12 ? 0 : 1)) + "-" + month + "-1 ";
        assertTrue(time, ((TextView) driver.view("tv_line2")).getText().toString().startsWith(time));

        driver.tap("tv_OK");
        assertEquals("预约成功", driver.toast());
        assertEquals(null, driver.dialog());

        home(driver, "13800000001");
        driver.start(SubscribeActivity.class);
        assertTrue(driver.screen(), texts("recyclerView").contains(time));
    }

    /** The texts shown in the view with this id name, space-separated. */
    private String texts(String idName) {
        StringBuilder out = new StringBuilder();
        texts(driver.view(idName), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
