/*
 * Checks, under Robolectric, how bookings are answered and how the message centre shows them. The
 * helpers sign a user in through HomeTests.home, post a booking through EasyHttp, read the waiting
 * count from MeFragmentViewModel and click tabs of the centre's tab bar. Each helper ends with
 * driver.settle(), so queued requests and UI work finish before the next assertion. One user
 * books, the anchor answers on SubscribeActivity, and the booker then finds the reply; the other
 * tests check reused rows and the centre's unread badges and paging.
 */
package com.evteria.quwen;

import static com.evteria.quwen.HomeTests.home;
import static com.evteria.quwen.HomeTests.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.AppointmentPostApi;
import com.evteria.quwen.http.response.MeFragmentYuBean;
import com.evteria.quwen.ui.home.viewmodel.MeFragmentViewModel;
import com.evteria.quwen.ui.home.wyz.activity.SubscribeActivity;
import com.evteria.quwen.ui.my.viewmodel.MyCouponViewModel;
import com.flyco.tablayout.CommonTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Jobs Q10–Q12: an anchor's bookings, their count, and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    /** The signed-in anchor's bookings still waiting for an answer, as the view model gives them. */
    private int waiting() {
        // The lambda needs a mutable holder; observeForever keeps the latest bean the LiveData
        // delivers.
        AtomicReference<MeFragmentYuBean> count = new AtomicReference<>();
        new MeFragmentViewModel().loadYuMessageListsBean((LifecycleOwner) driver.top()).observeForever(count::set);
        // Without this settle the request behind the LiveData has not answered, count.get() is
        // null and the next line throws NullPointerException.
        driver.settle();
        return count.get().count;
    }

    /**
     * Signs in with this number and then taps the home screen's message button.
     */
    private void openMessages(String phone) {
        home(driver, phone);
        driver.tap("tv_home_message");
    }

    /** The signed-in user books 1002 with this message. */
    private void book(String content) {
        // The post is bound to the top activity as its LifecycleOwner, and the empty callback
        // ignores the reply, so success shows only in later screens.
        EasyHttp.post((LifecycleOwner) driver.top())
                .api(new AppointmentPostApi("1002", "2026-12-20 20:00", content))
                .request(new HttpCallback<HttpData<Void>>(null) {});
        // The booking must reach the server before the caller signs in as another user.
        driver.settle();
    }

    /**
     * The tab bar's first child holds one view per tab, so index 1 clicks the second tab just as a
     * finger would.
     */
    private void tapTab(int index) {
        ((ViewGroup) ((ViewGroup) driver.view("message_tc_TabLayout")).getChildAt(0)).getChildAt(index).performClick();
        driver.settle();
    }

    @Test
    public void anchorAnswersABookingAndTheBookerReadsTheAnswer() {
        home(driver, "13966660001");
        book("想了解近期的事业运势");

        home(driver, "13800000002");
        // The count is read before the answer, so the later check compares against it instead of a
        // fixed number.
        int waiting = waiting();
        driver.start(SubscribeActivity.class);
        RecyclerView list = (RecyclerView) driver.view("recyclerView");
        View row = list.getChildAt(0);
        // The first row must be the booking just made; the screen dump is the failure message.
        assertTrue(driver.screen(), ((TextView) row.findViewById(R.id.conten)).getText().toString().contains("想了解近期的事业运势"));
        // tv_edit opens the answer dialog, where agree and then sure send the reply.
        row.findViewById(R.id.tv_edit).performClick();
        driver.settle();
        driver.tap("agree");
        driver.tap("sure");
        assertEquals("回复成功", driver.toast());
        // The row is looked up again because the list may rebind after the reply.
        assertEquals("已回复", ((TextView) list.getChildAt(0).findViewById(R.id.tv_edit)).getText().toString());
        // One answered booking leaves exactly one fewer waiting.
        assertEquals(waiting - 1, waiting());

        openMessages("13966660001");
        assertTrue(driver.screen(), driver.screen().contains("月影 同意了您 2026-12-20 20:00 的预约"));
    }

    @Test
    public void bookingRowsReusedWhileScrollingShowTheirOwnBookersSign() {
        home(driver, "13800000001");
        book("想问问下个月的财运");
        // a new user has no sign and no sex
        home(driver, "13966660003");
        // Twelve bookings from a user with no sign or sex make the list long enough to scroll and
        // reuse rows.
        for (int i = 0; i < 12; i++) {
            book("第" + i + "次预约");
        }
        home(driver, "13800000002");
        driver.start(SubscribeActivity.class);
        driver.scroll("recyclerView");
        RecyclerView list = (RecyclerView) driver.view("recyclerView");
        View row = null;
        // The last matching row is kept; if no row matches, row stays null and the next assertion
        // throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("星语".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_name)).getText())) {
                row = list.getChildAt(i);
            }
        }
        // A row reused from a user without sign or sex must still show both views for a booker who
        // has them.
        assertEquals(View.VISIBLE, row.findViewById(R.id.constellation).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sex).getVisibility());
    }

    @Test
    public void messageCentreBadgesTheUnreadUntilTheyAreListed() {
        openMessages("13966660002");
        CommonTabLayout tabs = (CommonTabLayout) driver.view("message_tc_TabLayout");
        // The second tab's badge shows two unread, and the third tab has no badge.
        assertEquals("2", tabs.getMsgView(1).getText().toString());
        assertEquals(View.GONE, tabs.getMsgView(2).getVisibility());
        // the notices read on another screen: a notification coming in has the centre count again
        new MyCouponViewModel().loadMessageLeft((FragmentActivity) driver.top(), 10, 1, "1");
        // The centre's unread count is cleared on the server before the push arrives, so the push
        // brings back no badge.
        driver.settle();
        driver.push("event_type=4", "id=7", "title=通知", "content=新消息");
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());

        tapTab(1);
        assertTrue(driver.screen(), driver.screen().contains("春节期间客服照常在线"));
        assertTrue(driver.screen(), driver.screen().contains("官方"));
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());

        // at the list's end, the tab tapped again lists page 1 and can page on again
        MyAdapter<?> notices = (MyAdapter<?>) ((RecyclerView) driver.view("message_tcrecyclerview")).getAdapter();
        driver.scroll("message_tcrecyclerview");
        tapTab(1);
        driver.scroll("message_tcrecyclerview");
        // The tab tap reset the list to page 1, so the scroll after it loads page 2 rather than a
        // later page.
        assertEquals(2, notices.getPageNumber());
    }
}
