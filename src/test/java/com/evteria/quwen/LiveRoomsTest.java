/*
 * Runs end-to-end live-room scenarios under Robolectric. The app plays one side of a room while a
 * Phone plays the other: a Phone is an in-test HTTP and socket.io client talking to the server
 * whose base address comes from the quwen.server system property. goLive and phoneGoesLive decide
 * who is the anchor, and enter opens the audience room the way the app does after Live/into. Each
 * Phone adds itself to the shared phones list when it is built, so leave can close its socket
 * after every test once all activities are finished. Broadcasts arrive on the socket's thread into
 * Phone.heard, and tests poll them through driver.until or heard(method).
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyCacheInfo;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.GoLiveRoomPostApi;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.CreateRoomBean;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.socket.SocketClient;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.live.activity.EndLiveActivity;
import com.evteria.quwen.ui.live.activity.LiveAnchorRoomActivity;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.evteria.quwen.ui.live.activity.MyStartAnchorActivity;
import com.evteria.quwen.ui.live.activity.PreviewPhotoActivity;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.ui.my.activity.FlowManagementActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/**
 * Jobs L1–L4 and L7–L10: live rooms. The app holds one signed-in user, so the other side of a room
 * is a second phone driven from the test: it signs in and calls the API over HTTP and speaks on the
 * room's socket as the app does (a plain socket.io client). The anchor's jobs run with the app as
 * the anchor (月影, 1002, who buys live minutes first) and the phone as a viewer (星语, 1001); the
 * viewer's jobs the other way round. Whoever spends pays by Alipay first (set to answer paid).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh driver and an empty
     * phones list.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Filled only by the Phone constructor and drained by leave, so no socket outlives its test.
     */
    private final List<Phone> phones = new CopyOnWriteArrayList<>();

    @After
    public void leave() {
        // Finishes activities from the top down, settling after each so their lifecycle callbacks
        // run; the loop ends only when driver.top() returns null.
        while (driver.top() != null) {
            driver.top().finish();
            driver.settle();
        }
        // A Phone that never joined a room has no socket, and its close does nothing.
        phones.forEach(Phone::close);
    }

    // L1
    @Test
    public void anchorSetsUpTheRoomAndGoesLive() throws Exception {
        HomeTests.home(driver, "13800000002");
        // Flow has to be bought first: without live minutes the start button leads to the flow
        // purchase screen, as the next test shows.
        WalletTest.buy(driver, FlowManagementActivity.class, "remaining_flow", 0);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // A last-known GPS fix at 22.5, 113.9; getInt at the end reads back only the integer
        // parts, 113 and 22.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        here.setTime(System.currentTimeMillis());
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A three-byte file in the public Pictures directory becomes the picker's item 0.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "room.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        driver.start(MyStartAnchorActivity.class);
        driver.tap("live_type");
        ((ViewGroup) driver.view("ll_menu_list")).getChildAt(2).performClick();
        driver.type("ed_live_name", "今晚聊星座");
        driver.tap("live_add");
        ImageSelectActivity picker = (ImageSelectActivity) driver.top();
        // The picker's callbacks are called directly: item 0 is selected, then the right (confirm)
        // button is pressed.
        picker.onItemClick(null, null, 0);
        picker.onRightClick(null);
        driver.settle();
        driver.tap("preview_photo");
        assertEquals(PreviewPhotoActivity.class, driver.top().getClass());
        // Two taps on the id "button": the preview screen is on top for the first, and the anchor
        // room is expected only after the second.
        driver.tap("button");
        driver.tap("button");

        assertEquals(LiveAnchorRoomActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.screen().contains("[anchor_name] 月影"));
        // A second phone signed in as 1001 reads the room back through Live/into, so these
        // assertions check what the server stored, not what the app shows.
        JSONObject info = new Phone("13800000001", "xingyu01").call("Live/into", "show_id", showId()).getJSONObject("data").getJSONObject("info");
        assertEquals("今晚聊星座", info.getString("title"));
        assertEquals("3", info.getString("type_id"));
        // Only the suffix is compared, since the stored name carries a prefix before _room.png.
        assertTrue(info.getString("background"), info.getString("background").endsWith("_room.png"));
        assertEquals(113, info.getInt("lng"));
        assertEquals(22, info.getInt("lat"));
    }

    // L1: an anchor without streaming minutes is sent to buy them
    @Test
    public void anchorWithoutLiveMinutesIsSentToBuyThem() throws Exception {
        // 1001 has bought no flow in this test, so tapping start sends it to the flow purchase
        // screen with a toast.
        HomeTests.home(driver, "13800000001");
        driver.start(MyStartAnchorActivity.class);
        driver.tap("button");
        assertEquals(FlowManagementActivity.class, driver.top().getClass());
        assertEquals("直播时长已用完，请先购买直播流量", driver.toast());
    }

    // L2
    @Test
    public void anchorRoomTakesViewersChatsMutesAndShares() throws Exception {
        goLive();
        Phone viewer = new Phone("13800000001", "xingyu01");
        viewer.enter(showId());
        driver.until(() -> driver.screen().contains("星语:进入直播间"));

        driver.tap("ed_context");
        driver.type("input", "欢迎来到直播间");
        driver.tap("btn_send");
        // Polls the viewer's heard list, filled on the socket thread, until the anchor's text
        // comes back as a SendMsg broadcast.
        driver.until(() -> viewer.heard.stream().anyMatch(m -> "SendMsg".equals(m.optString("_method_")) && "欢迎来到直播间".equals(m.optString("ct"))));
        // The same fields a viewer's app sends, with isAnchor 0; the anchor's own line shows the
        // 「主播」 prefix, while this one shows only the name.
        viewer.say(new JSONObject().put("_method_", "SendMsg").put("action", 0).put("msgtype", 2).put("uname", "星语").put("isAnchor", 0).put("ct", "主播好"));
        driver.until(() -> driver.screen().contains("「主播」月影:欢迎来到直播间") && driver.screen().contains("星语:主播好"));
        // more lines than the list shows, one by one: the row that showed the (red) entry line takes a chat line
        for (int i = 1; i <= 15; i++) {
            String said = "第" + i + "条";
            // Each line is awaited before the next is sent, so rows fill and are reused in order.
            viewer.say(new JSONObject().put("_method_", "SendMsg").put("action", 0).put("msgtype", 2).put("uname", "星语").put("isAnchor", 0).put("ct", said));
            driver.until(() -> driver.screen().contains("星语:" + said));
        }
        ViewGroup chat = (ViewGroup) driver.view("live_message");
        for (int i = 0; i < chat.getChildCount(); i++) {
            // Rows without a name view give null and are skipped; every row holding a 第N条 line
            // must not have the colour asserted against.
            TextView line = chat.getChildAt(i).findViewById(R.id.name);
            if (line != null && line.getText().toString().startsWith("星语:第")) {
                assertNotEquals(line.getText().toString(), 0xFFFF4E3F, line.getCurrentTextColor());
            }
        }

        // The switch first asks whether to turn the sound off; once confirmed, the next tap asks
        // whether to turn it back on, and cancel leaves it off.
        driver.tap("line_switch");
        assertTrue(driver.screen().contains("是否关闭直播声音"));
        driver.tap("tv_ui_confirm");
        driver.tap("line_switch");
        assertTrue(driver.screen().contains("是否开启直播声音"));
        driver.tap("tv_ui_cancel");

        driver.tap("rl_left");
        // The anchor's own card shows the seeded level, LV3.
        assertTrue(driver.screen(), driver.screen().contains("[user_name] 月影") && driver.screen().contains("[tv_lv] LV3"));
        driver.tap("close");

        driver.tap("live_share");
        assertTrue(driver.screen(), driver.screen().contains("分享到微信"));
        // Tapping the share row reports success and must leave no dialog open.
        driver.tap("line");
        assertEquals("分享成功", driver.toast());
        assertEquals(null, driver.dialog());
    }

    // L3
    @Test
    public void anchorLinksTheHeadOfTheMicQueueAndEndsTheLink() throws Exception {
        goLive();
        Phone viewer = new Phone("13800000001", "xingyu01");
        viewer.enter(showId());
        // queue() pays, joins the server's queue and broadcasts MicLists, which raises the
        // anchor's prompt with a queue count of 1.
        viewer.queue();
        driver.until(() -> driver.screen().contains("当前有人上麦"));
        assertTrue(driver.screen().contains("麦序(1)"));

        driver.tap("tv_ui_confirm");
        // Confirming broadcasts LiveConnect naming the head of the queue, which here is the
        // viewer's own id.
        assertEquals(viewer.id(), viewer.heard("LiveConnect").getString("user_id"));
        driver.until(() -> driver.screen().contains("连麦时间"));
        // ended before the link clock's first tick
        driver.tap("voice_sort");
        driver.until(() -> driver.screen().contains("连麦中"));
        driver.tap("to_mic");
        driver.until(() -> driver.screen().contains("连麦已结束"));
        // Ending before the clock's first tick gives a link time of 0 seconds.
        assertTrue(driver.screen(), driver.screen().contains("] 本次连麦时间：0秒\n"));

        // Even this 0-second link bills the viewer 8 as both price and amount.
        JSONObject bill = viewer.call("Mic/order").getJSONObject("data");
        assertEquals("8", bill.getString("price"));
        assertEquals("8", bill.getString("amount"));
    }

    // L3: a request declined before any link has started ends no link
    @Test
    public void anchorDeclinesAMicRequest() throws Exception {
        goLive();
        Phone viewer = new Phone("13800000001", "xingyu01");
        viewer.enter(showId());
        viewer.queue();
        driver.until(() -> driver.screen().contains("当前有人上麦"));
        driver.tap("tv_ui_cancel");
        // Cancel drops the request: the count returns to 0, no end message appears, and the
        // server's queue is empty.
        driver.until(() -> driver.screen().contains("麦序(0)"));
        assertTrue(driver.screen(), !driver.screen().contains("连麦已结束"));
        assertEquals(0, viewer.call("Mic/lists", "show_id", showId()).getJSONArray("data").length());
    }

    // L4
    @Test
    public void anchorEndsTheLiveAndSeesTheSummary() throws Exception {
        goLive();
        Phone viewer = new Phone("13800000001", "xingyu01");
        viewer.enter(showId());
        // The viewer tops up 6 by Alipay, gives 3 of gift 2 through the API, then announces it
        // with SendGift, whose ct carries the show id.
        viewer.paid("Payment/ali", "amount", "6");
        viewer.call("Gift/give", "show_id", showId(), "gift_id", "2", "number", "3");
        viewer.say(new JSONObject().put("_method_", "SendGift").put("ct", showId()));
        driver.until(() -> driver.screen().contains("星语 赠送「爱心」*3"));

        driver.tap("live_close");
        driver.tap("tv_ui_confirm");
        assertEquals(EndLiveActivity.class, driver.top().getClass());
        String summary = driver.screen();
        assertTrue(summary, summary.contains("[give_money] 30") && summary.contains("[watch_num] 30") && summary.contains("[name] 月影"));
        // Only the minutes prefix is fixed, since the seconds depend on how long the test ran.
        assertTrue(summary, summary.contains("[live_time] 00:00:"));
        // Waits until ending the live has broadcast a systemNotice that the viewer's phone can
        // hear.
        viewer.heard("systemNotice");
        driver.tap("back");
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    // L7
    @Test
    public void viewerEntersFollowsAndChats() throws Exception {
        // The app signs in with this number as the viewer, and the phone is 月影 in a room it
        // created.
        Phone anchor = phoneGoesLive("13800000001");
        enter(anchor.show);
        assertTrue(driver.screen(), driver.screen().contains("[name] 月影"));
        // Popularity 1 is the app's own entry; the anchor's phone also hears an entry SendMsg
        // naming 星语.
        driver.until(() -> driver.screen().contains("人气1"));
        assertTrue(anchor.heard("SendMsg").getString("ct").contains("星语"));
        driver.tap("button_follow");
        assertEquals("已关注", driver.toast());
        // After following, the count shows 1 and the follow button no longer shows in the screen
        // dump.
        driver.until(() -> driver.screen().contains("[follow] 1关注") && !driver.screen().contains("[button_follow]"));

        driver.tap("send");
        driver.type("input", "主播晚上好");
        driver.tap("btn_send");
        assertEquals("主播晚上好", anchor.heard("SendMsg").getString("ct"));
        anchor.say(new JSONObject().put("_method_", "SendMsg").put("action", 0).put("msgtype", 2).put("uname", "月影").put("isAnchor", 1).put("ct", "欢迎"));
        driver.until(() -> driver.screen().contains("「主播」月影:欢迎"));
    }

    // L8
    @Test
    public void viewerGivesAGiftAndIsRefusedWhenShortOfCoins() throws Exception {
        Phone anchor = phoneGoesLive("13911110888");
        // After a recharge this viewer can afford some gifts, but the fourth, 跑车 at 520 coins, is
        // refused with 余额不足.
        WalletTest.recharge(driver);
        enter(anchor.show);
        driver.tap("live_gift");
        assertTrue(driver.screen(), driver.screen().contains("跑车 520金币"));
        gift(3);
        driver.tap("tv_gift_send");
        assertEquals("余额不足", driver.toast());

        gift(0);
        driver.type("et_gift_count", "2");
        driver.tap("tv_gift_send");
        // The SendGift ct is itself a JSON string, so it is parsed a second time to read the name
        // and count.
        JSONObject gift = new JSONObject(anchor.heard("SendGift").getString("ct"));
        assertEquals("玫瑰", gift.getString("giftname"));
        assertEquals(2, gift.getInt("giftcount"));
        driver.until(() -> driver.screen().contains(" 赠送「玫瑰」*2"));
    }

    // L9
    @Test
    public void viewerQueuesForTheMicIsLinkedBilledAndRates() throws Exception {
        Phone anchor = phoneGoesLive("13800000001");
        WalletTest.recharge(driver);
        enter(anchor.show);
        MyCacheInfo.getInstance().setLianmaiRule(false);
        driver.tap("voice_sort");
        driver.tap("go_mic");
        // The viewer's mic tap reaches the anchor as a MicLists broadcast with is_SW "1".
        assertEquals("1", anchor.heard("MicLists").getString("is_SW"));

        // maxMinute is compared in epoch seconds and must lie in the future.
        assertTrue(anchor.call("Mic/Connect").getJSONObject("data").getLong("maxMinute") > System.currentTimeMillis() / 1000);
        // The anchor's phone replays the room's messages: LiveConnect with is_off 0 starts the
        // link; Mic/off and then MicLists with is_off 1 end it.
        anchor.say(new JSONObject().put("_method_", "LiveConnect").put("is_off", 0).put("show_id", anchor.show));
        driver.until(() -> driver.screen().contains("连麦时间"));
        anchor.call("Mic/off");
        anchor.say(new JSONObject().put("_method_", "MicLists").put("is_off", 1).put("show_id", anchor.show));
        driver.until(() -> driver.screen().contains("连麦消耗：8金币"));

        // The rating: sure is tapped before and after typing, and no dialog may remain.
        driver.tap("sure");
        driver.type("ed_conten", "声音很好听");
        driver.tap("sure");
        assertEquals(null, driver.dialog());
    }

    // L9: a viewer without coins for a minute is sent to recharge
    @Test
    public void viewerShortOfCoinsForTheMicIsSentToRecharge() throws Exception {
        Phone anchor = phoneGoesLive("13911110777");
        enter(anchor.show);
        MyCacheInfo.getInstance().setLianmaiRule(false);
        driver.tap("voice_sort");
        driver.tap("go_mic");
        // This viewer has not recharged, so the mic tap leads to the recharge screen and leaves no
        // queue entry on the server.
        assertEquals(AccountMoneyActivity.class, driver.top().getClass());
        assertEquals("余额不足一分钟连麦，请先充值", driver.toast());
        assertEquals(0, anchor.call("Mic/lists", "show_id", anchor.show).getJSONArray("data").length());
    }

    // L10
    @Test
    public void viewerLeavesAndIsSentOutWhenTheShowEnds() throws Exception {
        Phone anchor = phoneGoesLive("13800000001");
        enter(anchor.show);
        driver.tap("live_close");
        driver.tap("tv_ui_confirm");
        assertEquals(HomeActivity.class, driver.top().getClass());
        // Leaving broadcasts disconnect, whose ct is a JSON string carrying the app user's id.
        assertEquals(MyUserInfo.getInstance().getId(), new JSONObject(anchor.heard("disconnect").getString("ct")).getString("id"));

        enter(anchor.show);
        driver.until(() -> driver.screen().contains("星语:进入直播间"));
        // When the anchor's phone ends the show, the app is sent back home with a toast.
        anchor.call("Live/off");
        driver.until(() -> driver.top() instanceof HomeActivity);
        assertEquals("直播已结束", driver.toast());
    }

    /** Signs in as 月影 and goes live from the start screen (filled in from the last show). */
    private void goLive() throws Exception {
        HomeTests.home(driver, "13800000002");
        WalletTest.buy(driver, FlowManagementActivity.class, "remaining_flow", 0);
        driver.start(MyStartAnchorActivity.class);
        driver.tap("button");
        // the room's socket is up before anyone else comes in (its own fields: the app shows no state)
        java.lang.reflect.Field client = LiveAnchorRoomActivity.class.getDeclaredField("mSocketClient");
        java.lang.reflect.Field socket = SocketClient.class.getDeclaredField("mSocket");
        client.setAccessible(true);
        socket.setAccessible(true);
        // driver.top() must still be the anchor room at this point, or client.get fails.
        Socket joined = (Socket) socket.get(client.get(driver.top()));
        driver.until(joined::connected);
    }

    /** The app signs in as the viewer; 月影 on another phone goes live and joins the room's socket. */
    private Phone phoneGoesLive(String viewer) throws Exception {
        HomeTests.home(driver, viewer);
        Phone anchor = new Phone("13800000002", "yueying02");
        // The phone buys one hour of flow by Alipay before creating the room.
        anchor.paid("Flow/byAli", "hour", "1");
        JSONObject room = anchor.call("Live/createRoom", "bg", "night.png", "mode", "1", "title", "深夜电台", "lng", "0", "lat", "0").getJSONObject("data");
        // show must be set before join, because join copies it into the conn payload.
        anchor.show = room.getJSONObject("info").getString("show_id");
        anchor.join(room.getString("io"));
        return anchor;
    }

    /** The app enters the room as a tapped live does: Live/into, then the audience room. */
    private void enter(String showId) {
        // The request is bound to the top activity as its lifecycle owner, and onSucceed opens the
        // audience room with the returned data.
        EasyHttp.post((LifecycleOwner) driver.top()).api(new GoLiveRoomPostApi(showId)).request(new HttpCallback<HttpData<GoLiveRoomBean>>(null) {
            @Override
            public void onSucceed(HttpData<GoLiveRoomBean> data) {
                LiveUserRoomActivity.Start(driver.top(), data.getData());
            }
        });
        // settle lets the request answer and the new activity start before the assertion.
        driver.settle();
        assertEquals(LiveUserRoomActivity.class, driver.top().getClass());
    }

    /** Picks a gift in the gift panel. */
    private void gift(int position) {
        RecyclerView list = (RecyclerView) driver.view("rv_gift_list");
        // Measures and lays out by hand so the RecyclerView creates child views; without that
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(position).performClick();
    }

    /** The show id of the anchor room on top. */
    private String showId() {
        // Works only while the anchor room is on top, since it reads that activity's serializable
        // item extra.
        return ((CreateRoomBean.DataBean) driver.top().getIntent().getSerializableExtra("item")).info.show_id;
    }

    /** The other phone: signs in, calls the API and speaks on the room's socket as the app does. */
    final class Phone {
        private final OkHttpClient http = new OkHttpClient();
        final JSONObject user;
        final String token;
        private Socket socket;
        /** The room this phone is in. */
        String show;
        final List<JSONObject> heard = new CopyOnWriteArrayList<>();

        Phone(String account, String password) throws Exception {
            // call runs before user is assigned, so the login request is sent without a token; the
            // password goes through AppConfig.rsa first.
            user = call("Passport/login", "username", account, "password", AppConfig.rsa(password)).getJSONObject("data");
            token = user.getString("token");
            phones.add(this);
        }

        JSONObject call(String path, String... params) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            // Params are alternating name and value pairs; an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; i += 2) {
                form.add(params[i], params[i + 1]);
            }
            // Once signed in, every call carries the token.
            if (user != null) {
                form.add("token", token);
            }
            Request request = new Request.Builder().url(System.getProperty("quwen.server") + "/" + StandInServer.API + path).post(form.build()).build();
            // try-with-resources closes the response after its body is read into JSON.
            try (Response response = http.newCall(request).execute()) {
                return new JSONObject(response.body().string());
            }
        }

        String id() throws Exception {
            return user.getString("id");
        }

        /** Enters the room (Live/into) and joins its socket. */
        void enter(String showId) throws Exception {
            show = showId;
            // Sets show first, because join reads it.
            join(call("Live/into", "show_id", showId).getJSONObject("data").getString("io"));
        }

        /** Recharges, takes a place in the mic queue and tells the anchor, as the viewer's room does. */
        void queue() throws Exception {
            paid("Payment/ali", "amount", "6");
            // Mic/onlast must answer code 200 before the queue message is broadcast.
            assertEquals(200, call("Mic/onlast", "show_id", show).getInt("code"));
            say(new JSONObject().put("_method_", "MicLists").put("action", 1).put("msgtype", 10).put("show_id", show).put("is_SW", "1").put("is_off", 0));
        }

        /** Joins the room's socket as the app does; what the room broadcasts is kept in heard. */
        void join(String io) throws Exception {
            // A local copy keeps the conn payload tied to the room chosen when join was called.
            String showId = show;
            IO.Options options = new IO.Options();
            // forceNew gives each phone its own connection instead of a shared manager.
            options.forceNew = true;
            socket = IO.socket(io, options);
            socket.on("connect", args -> {
                try {
                    // On connecting, the phone identifies itself to the room with room number,
                    // token and uid.
                    socket.emit("conn", new JSONObject().put("roomnum", showId).put("token", token).put("uid", user.getString("id")));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            socket.on("broadcastingListen", args -> {
                try {
                    JSONArray all = (JSONArray) args[0];
                    for (int i = 0; i < all.length(); i++) {
                        // Each array element is a JSON string, and only the first entry of its msg
                        // array is kept.
                        heard.add(new JSONObject(all.getString(i)).getJSONArray("msg").getJSONObject(0));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            List<Object> joined = new CopyOnWriteArrayList<>();
            // The server's conn reply is collected here, and join returns only after it arrives.
            socket.on("conn", joined::add);
            socket.connect();
            driver.until(() -> !joined.isEmpty());
        }

        /** Pays the order by Alipay and reports it paid, as the app does when Alipay answers so. */
        void paid(String order, String... params) throws Exception {
            // The order call returns a trade_no, and usercoin/pay with status 1 marks it paid;
            // code 200 is required.
            String trade = call(order, params).getJSONObject("data").getString("trade_no");
            assertEquals(200, call("usercoin/pay", "m", "1", "status", "1", "out_trade_no", trade).getInt("code"));
        }

        void say(JSONObject message) throws Exception {
            // Wraps one message in a msg array, the same shape the broadcastingListen handler
            // unpacks.
            socket.emit("broadcast", new JSONObject().put("msg", new JSONArray().put(message)));
        }

        /** Waits until the room broadcast a message of this method; the last such. */
        JSONObject heard(String method) {
            driver.until(() -> heard.stream().anyMatch(m -> method.equals(m.optString("_method_"))));
            // Messages stay in arrival order, so the scan ends on the most recent match.
            JSONObject last = null;
            for (JSONObject m : heard) {
                if (method.equals(m.optString("_method_"))) {
                    last = m;
                }
            }
            return last;
        }

        void close() {
            // socket is null when join never ran.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
