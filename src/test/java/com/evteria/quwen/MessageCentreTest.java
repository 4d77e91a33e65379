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

    private final AppDriver driver = new AppDriver();

    /** The signed-in anchor's bookings still waiting for an answer, as the view model gives them. */
    private int waiting() {
        AtomicReference<MeFragmentYuBean> count = new AtomicReference<>();
        new MeFragmentViewModel().loadYuMessageListsBean((LifecycleOwner) driver.top()).observeForever(count::set);
        driver.settle();
        return count.get().count;
    }

    private void openMessages(String phone) {
        home(driver, phone);
        driver.tap("tv_home_message");
    }

    private void tapTab(int index) {
        ((ViewGroup) ((ViewGroup) driver.view("message_tc_TabLayout")).getChildAt(0)).getChildAt(index).performClick();
        driver.settle();
    }

    @Test
    public void anchorAnswersABookingAndTheBookerReadsTheAnswer() {
        home(driver, "13966660001");
        EasyHttp.post((LifecycleOwner) driver.top())
                .api(new AppointmentPostApi("1002", "2026-12-20 20:00", "想了解近期的事业运势"))
                .request(new HttpCallback<HttpData<Void>>(null) {});
        driver.settle();

        home(driver, "13800000002");
        int waiting = waiting();
        driver.start(SubscribeActivity.class);
        RecyclerView list = (RecyclerView) driver.view("recyclerView");
        View row = list.getChildAt(0);
        assertTrue(driver.screen(), ((TextView) row.findViewById(R.id.conten)).getText().toString().contains("想了解近期的事业运势"));
        row.findViewById(R.id.tv_edit).performClick();
        driver.settle();
        driver.tap("agree");
        driver.tap("sure");
        assertEquals("回复成功", driver.toast());
        assertEquals("已回复", ((TextView) list.getChildAt(0).findViewById(R.id.tv_edit)).getText().toString());
        assertEquals(waiting - 1, waiting());

        openMessages("13966660001");
        assertTrue(driver.screen(), driver.screen().contains("月影 同意了您 2026-12-20 20:00 的预约"));
    }

    @Test
    public void messageCentreBadgesTheUnreadUntilTheyAreListed() {
        openMessages("13966660002");
        CommonTabLayout tabs = (CommonTabLayout) driver.view("message_tc_TabLayout");
        assertEquals("2", tabs.getMsgView(1).getText().toString());
        assertEquals(View.GONE, tabs.getMsgView(2).getVisibility());
        // the notices read on another screen: a notification coming in has the centre count again
        new MyCouponViewModel().loadMessageLeft((FragmentActivity) driver.top(), 10, 1, "1");
        driver.settle();
        driver.push("event_type=4", "id=7", "title=通知", "content=新消息");
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());

        tapTab(1);
        assertTrue(driver.screen(), driver.screen().contains("春节期间客服照常在线"));
        assertTrue(driver.screen(), driver.screen().contains("官方"));
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
    }
}
