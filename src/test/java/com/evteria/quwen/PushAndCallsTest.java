package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;

import androidx.lifecycle.LifecycleOwner;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SignInApi;
import com.evteria.quwen.http.response.CreateRoomBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.SignInVO;
import com.evteria.quwen.service.CallService;
import com.evteria.quwen.service.FloatWindowServices;
import com.evteria.quwen.ui.activity.IntegralAct;
import com.evteria.quwen.ui.activity.LiveSettingAct;
import com.evteria.quwen.ui.dialog.SignInDialog;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.live.activity.LiveAnchorRoomActivity;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.evteria.quwen.ui.my.activity.FlowManagementActivity;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** Jobs P1–P4, P7 and A8: push messages, calls, the floating window, the check-in and the anchor's availability. */
@RunWith(RobolectricTestRunner.class)
public class PushAndCallsTest {

    private final AppDriver driver = new AppDriver();

    @After
    public void leave() {
        while (driver.top() != null) {
            driver.top().finish();
            driver.settle();
        }
    }

    /** 月影 (1002) buys live minutes, which taking a call needs; 星语 (1001) opens the call dialog on her page. */
    private void openCallDialog() {
        HomeTests.home(driver, "13800000002");
        WalletTest.buy(driver, FlowManagementActivity.class, "remaining_flow", 0);
        AstroTest.signIn(driver);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), UserPreviewActivity.class).putExtra("id", "1002"));
        driver.tap("tv_preview_call");
        assertTrue(driver.screen(), driver.screen().contains("[mTvNickname] 月影") && driver.screen().contains("[mTvConfirm] 确认呼叫"));
    }

    /** 星语 (1001) calls 月影 (1002); then the phone signs in as 月影 and gets the call's push. */
    private void ring() {
        openCallDialog();
        driver.tap("mTvConfirm");
        HomeTests.home(driver, "13800000002");
        driver.push("event_type=3", "content=@1002");
        assertTrue(driver.notification().contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.mTvAccept).getVisibility() == View.VISIBLE);
    }

    // P3
    @Test
    public void callingAnOfflineAnchorRingsUntilTheCallerHangsUp() {
        openCallDialog();
        driver.tap("mTvConfirm");
        assertTrue(driver.screen(), driver.screen().contains("[mTvConfirm] 呼叫中..."));
        driver.tap("mTvCancel");
        assertNull(driver.screen(), driver.dialog());
        // the call is over on the server: a new one may ring
        driver.tap("tv_preview_call");
        driver.tap("mTvConfirm");
        assertTrue(driver.screen(), driver.screen().contains("[mTvConfirm] 呼叫中..."));
        driver.advance(Duration.ofSeconds(45));
        assertEquals("暂时无人接听", driver.toast());
        assertNull(driver.screen(), driver.dialog());
    }

    // P1 (type 3), P2, P4: the anchor takes the call in its room, the caller is let in; the bubble leads back
    @Test
    public void anAcceptedCallOpensBothRooms() {
        ring();
        driver.tapNotification("mTvAccept");
        assertEquals(LiveAnchorRoomActivity.class, driver.top().getClass());
        CreateRoomBean.DataBean room = (CreateRoomBean.DataBean) driver.top().getIntent().getSerializableExtra("item");
        driver.until(() -> String.valueOf(AppDriver.server.pushes.get("1001")).contains("\"status\":3"));
        driver.push("event_type=3", "content=@1001");
        assertEquals(LiveUserRoomActivity.class, driver.top().getClass());
        assertEquals(room.info.show_id, ((GoLiveRoomBean) driver.top().getIntent().getSerializableExtra("item")).info.show_id);

        // both rooms closed, the anchor's bubble leads back to its room
        driver.top().finish();
        driver.settle();
        driver.top().finish();
        driver.settle();
        FloatWindowServices bubble = Robolectric.buildService(FloatWindowServices.class).create().get();
        bubble.onBind(new Intent().putExtra("role", 1).putExtra("item", room));
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.mFloating) != null) {
                // a drag moves it (the window follows the finger, which stays at one spot of it) and opens nothing
                Activity shown = driver.top();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    MotionEvent touch = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 100 : 300, 300, 0);
                    touch.setLocation(20, 20);
                    view.findViewById(R.id.mFloating).dispatchTouchEvent(touch);
                }
                driver.settle();
                assertSame(shown, driver.top());
                view.findViewById(R.id.mFloating).performClick();
            }
        }
        driver.settle();
        // it brings the current screen forward and opens the room; the driver runs the later start first
        assertEquals(HomeActivity.class, driver.top().getClass());
        driver.top().finish();
        driver.settle();
        assertEquals(LiveAnchorRoomActivity.class, driver.top().getClass());
        assertEquals(room.info.show_id, ((CreateRoomBean.DataBean) driver.top().getIntent().getSerializableExtra("item")).info.show_id);
        driver.tap("live_close");
        driver.tap("tv_ui_confirm");
    }

    // P2: the anchor declines; the caller is told
    @Test
    public void aDeclinedCallEndsForBothSides() {
        ring();
        driver.tapNotification("mTvCancel");
        assertTrue(driver.notification().contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.mTvAccept).getVisibility() == View.GONE);
        driver.push("event_type=3", "content=@1001");
        assertEquals("对方已挂断..", driver.toast());
    }

    // P4: the system restarts the sticky call service with no intent; it keeps its notification
    @Test
    public void callServiceRestartsWithoutAnIntent() {
        CallService service = Robolectric.buildService(CallService.class).create().get();
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(driver.notification().contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.mTvAccept).getVisibility() == View.GONE);
    }

    // P1: registration keeps the push id, messages and notifications count on the badge, opening clears it
    @Test
    public void pushEventsKeepThePushIdAndTheBadge() {
        driver.push("event_type=1", "push_uid=device-7");
        assertEquals("device-7", MMKV.defaultMMKV().decodeString("Push_Id"));
        driver.push("event_type=2", "conn_status=true");
        assertTrue(ShadowLog.getLogsForTag("Push_Demo").stream().anyMatch(log -> log.msg.endsWith("status=true")));
        driver.push("event_type=3", "id=1", "description=新消息");
        driver.push("event_type=4", "id=2", "title=通知", "content=有人回答了你的问题");
        assertEquals(2, MMKV.defaultMMKV().decodeInt("pushCount"));
        driver.push("event_type=5", "id=2");
        assertEquals(0, MMKV.defaultMMKV().decodeInt("pushCount"));
    }

    // A8: the switches and times go to the server and come back; opening the screen posts nothing
    @Test
    public void availabilitySettingsRoundTrip() {
        HomeTests.home(driver, "13800000002");
        driver.start(LiveSettingAct.class);
        assertTrue(((Switch) driver.view("mCallSwitch")).isChecked());
        assertFalse(((Switch) driver.view("mFreeSwitch")).isChecked());
        driver.tap("mFreeSwitch");
        driver.tap("mTvFreeStartTime");
        driver.tap("tv_ui_confirm");
        String start = driver.screen().replaceAll("(?s).*\\[mTvFreeStartTime\\] (\\S+).*", "$1");
        driver.back();
        driver.start(LiveSettingAct.class);
        assertTrue(((Switch) driver.view("mFreeSwitch")).isChecked());
        assertTrue(driver.screen(), start.matches("\\d\\d:\\d\\d:\\d\\d") && driver.screen().contains("[mTvFreeStartTime] " + start));
        assertEquals(View.VISIBLE, driver.view("mClFreeSetting").getVisibility());
        driver.tap("mFreeSwitch");
    }

    // P7: the points page checks in once a day
    @Test
    public void checkInAddsTheDaysPointsOnce() {
        HomeTests.home(driver, "13800000002");
        driver.start(IntegralAct.class);
        assertTrue(driver.screen(), driver.screen().contains("暂无数据"));
        driver.tap("tv_ui_confirm");
        checkIn();
        assertTrue(driver.screen(), driver.screen().contains("今日签到+5积分"));
        driver.tap("mTvConfirm");
        checkIn();
        assertNull(driver.dialog());
        // the empty page pulls to refresh through its hint, again after a pull that failed offline
        String server = System.getProperty("quwen.server");
        System.setProperty("quwen.server", "http://127.0.0.1:1");
        driver.pull("refresh_layout");
        System.setProperty("quwen.server", server);
        driver.pull("refresh_layout");
        assertEquals(driver.screen(), 1, driver.screen().split("\\[mTvDay\\] 签到积分", -1).length - 1);
    }

    /** Nothing in this version asks for the check-in: the test does, as its caller would, and shows the result. */
    private void checkIn() {
        EasyHttp.post((LifecycleOwner) driver.top()).api(new SignInApi()).request(new HttpCallback<HttpData<SignInVO>>(null) {
            @Override
            public void onSucceed(HttpData<SignInVO> result) {
                new SignInDialog.Builder(driver.top()).setIntegralInfo(result.getData().getPoints(), result.getData().getMsg()).show();
            }
        });
        driver.settle();
    }
}
