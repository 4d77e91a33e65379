package com.evteria.quwen;

import static com.evteria.quwen.WalletTest.signIn;
import static com.evteria.quwen.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.BlackListApi;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.ui.my.activity.AccountBlackActivity;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.ui.my.activity.AuthenticationAdministrationActivity;
import com.evteria.quwen.ui.my.activity.DayMouthExtensionListActivity;
import com.evteria.quwen.ui.my.activity.DispatchRecommendProfitRecordAct;
import com.evteria.quwen.ui.my.activity.FlowManagementActivity;
import com.evteria.quwen.ui.my.activity.LiveManagementActivity;
import com.evteria.quwen.ui.my.activity.MoneyDetailedActivity;
import com.evteria.quwen.ui.my.activity.MyShareUserActivity;
import com.evteria.quwen.ui.my.activity.ProfitAdministrationActivity;
import com.evteria.quwen.ui.my.activity.ProfitAdministrationDetailedActivity;
import com.evteria.quwen.ui.my.activity.PromotionRevenueActivity;
import com.evteria.quwen.ui.my.activity.RecordActivity;
import com.evteria.quwen.ui.my.activity.SignActivity;
import com.evteria.quwen.ui.my.activity.WithdrawalActivity;
import com.evteria.quwen.ui.user.activity.ContactClientActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Jobs M1–M12, M14, M17: the anchor back office. */
@RunWith(RobolectricTestRunner.class)
public class AnchorOfficeTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        System.setProperty("standin.code", SignInTest.CODE);
    }

    private void tapRow(String id, int index) {
        ((RecyclerView) driver.view(id)).getChildAt(index).performClick();
        driver.settle();
    }

    private void tapRight() {
        ((MyActivity) driver.top()).getRightView().performClick();
        driver.settle();
    }

    private boolean shows(String text) {
        return driver.screen().contains(text);
    }

    /** A new user certifies by real name from the hub, with three photos from the album. */
    private void certifyRealName(String phone) throws IOException {
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "id.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        SignInTest.signIn(driver, phone);
        driver.start(AuthenticationAdministrationActivity.class);
        assertEquals("去认证", text(driver, "real"));
        driver.tap("line_topic");
        assertEquals("请先实名认证", driver.toast());
        driver.tap("line_authentication");
        driver.type("ed_name", "张三");
        driver.type("ed_phone", phone);
        driver.type("ed_code", "11010519491231002X");
        driver.type("ed_bank", "6225880000001234");
        for (String photo : new String[]{"photo_left", "photo_right", "photo_bottom_left"}) {
            driver.tap(photo);
            ((View) driver.view("iv_image_select_image").getParent()).performClick();
            tapRight();
        }
        driver.tap("button");
        assertEquals(AuthenticationAdministrationActivity.class, driver.top().getClass());
        assertEquals("已认证", text(driver, "real"));
    }

    /** Answers the hub's n-th topic with these option indexes. */
    private void answer(int topic, int... options) {
        driver.tap("line_topic");
        tapRow("rv_topic", topic);
        driver.tap("button_sure");
        for (int option : options) {
            tapRow("answer", option);
            driver.tap("button_sure");
        }
        driver.back();
    }

    @Test
    public void realNameThenQuizScoredAgainstTheRightOptions() throws IOException {
        certifyRealName("13911118001");
        answer(0, 0, 0, 0);
        assertEquals("答对1题，未通过，3天后可再次答题", driver.toast());
        driver.tap("line_topic");
        tapRow("rv_topic", 0);
        assertEquals("3天后可再次答题", text(driver, "wait"));
        assertFalse(driver.view("button_sure").isShown());
        driver.back();
        driver.back();
        answer(1, 1, 0);
        assertEquals("答对2题，认证通过", driver.toast());
        assertEquals("已认证1项", text(driver, "written"));
    }

    @Test
    public void contractAndFriendsHelpAfterTheQuiz() throws IOException {
        certifyRealName("13911118002");
        driver.tap("line_sign");
        assertEquals("请先认证答题", driver.toast());
        answer(0, 1, 2, 0);
        answer(1, 1, 0);
        assertEquals("已认证", text(driver, "written"));
        driver.tap("line_sign");
        assertEquals(SignActivity.class, driver.top().getClass());
        driver.tap("button_sure");
        assertEquals("签约成功", driver.toast());
        assertEquals("已签约", text(driver, "contract"));
        driver.tap("line_help");
        assertTrue(driver.screen(), shows("已有0位好友助力，共需3位") && shows("QW"));
    }

    @Test
    public void blacklistUnblocksAUser() {
        signIn(driver, "13800000001", "xingyu01");
        driver.start(AccountBlackActivity.class);
        assertTrue(driver.screen(), shows("月影"));
        driver.tap("cancel");
        assertEquals("取消拉黑成功", driver.toast());
        driver.start(AccountBlackActivity.class);
        assertFalse(driver.screen(), shows("月影"));
    }

    @Test
    public void blacklistPagesOnAfterComingBackFromItsEnd() {
        signIn(driver, "13800000002", "yueying02");
        for (int id = 3001; id <= 3008; id++) {
            EasyHttp.post((LifecycleOwner) driver.top()).api(new BlackListApi(String.valueOf(id)))
                    .request(new HttpCallback<HttpData<AilPayBean>>(null) {});
        }
        driver.settle();
        // seven a page: paged to the end, left and come back to, the list pages on again
        driver.start(AccountBlackActivity.class);
        MyAdapter<?> list = (MyAdapter<?>) ((RecyclerView) driver.view("re_detailed")).getAdapter();
        driver.scroll("re_detailed");
        driver.scroll("re_detailed");
        int all = list.getItemCount();
        driver.start(ContactClientActivity.class);
        driver.back();
        driver.scroll("re_detailed");
        assertEquals(all, list.getItemCount());
    }

    @Test
    public void liveManagementShowTimeAndLabels() {
        signIn(driver, "13800000001", "xingyu01");
        driver.start(LiveManagementActivity.class);
        // this week's gifts put 星语 on the 明星 board
        assertEquals("当前排名：当红", text(driver, "rank"));
        driver.tap("live_time");
        driver.type("ed_content", "每天21:00开播");
        tapRight();
        assertEquals("每天21:00开播", text(driver, "show_time"));

        driver.tap("rl_label");
        driver.tap("label");
        tapRight();
        assertEquals("标签已保存", driver.toast());
        assertEquals("3", text(driver, "tv_label"));
        driver.tap("rl_label");
        ((RecyclerView) driver.view("recyclerView")).getChildAt(1).findViewById(R.id.label).performClick();
        tapRight();
        assertEquals("最多选择3个标签", driver.toast());
    }

    @Test
    public void withdrawToACardShowsTheRecordAndItsDetail() {
        signIn(driver, "13800000001", "xingyu01");
        // no screen of this version opens it: the host starts it by its manifest entry
        Intent withdraw = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class)
                .putExtra("money", "5000").putExtra("rate", "10");
        driver.start(withdraw);
        driver.tap("rl_addBank");
        driver.type("ed_bank_name", "招商银行");
        driver.type("ed_bank_code", "6225880000001234");
        driver.tap("btn_add");
        ((View) driver.view("tv_bank").getParent()).performClick();
        driver.settle();
        assertEquals("尾号1234", text(driver, "tv_code"));

        driver.type("ed_amount", "1000000");
        driver.tap("Submit");
        assertEquals("可提现余额不足", driver.toast());
        driver.type("ed_amount", "100");
        driver.tap("Submit");
        assertEquals("提现申请已提交", driver.toast());

        driver.start(withdraw);
        tapRight();
        assertTrue(driver.screen(), shows("100.00") && shows("待打款"));
        tapRow("recyclerView", 0);
        assertEquals(MoneyDetailedActivity.class, driver.top().getClass());
        assertEquals("待审核", text(driver, "tv_status"));
        assertEquals("100.00", text(driver, "tv_money"));
    }

    @Test
    public void aFriendsSpendingShowsInThePromotionRecords() {
        signIn(driver, "13800000002", "yueying02");
        WalletTest.recharge(driver);
        driver.start(FlowManagementActivity.class);
        driver.tap("rl_balance");
        driver.tap("btn_submit");
        driver.tap("tv_ui_confirm");
        driver.start(AccountMoneyActivity.class);
        tapRight();
        assertEquals(RecordActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), shows("购买直播流量") && shows("-30.00金币"));

        signIn(driver, "13800000001", "xingyu01");
        driver.start(MyShareUserActivity.class);
        assertTrue(driver.screen(), shows("分享的用户：1人") && shows("月影"));
        driver.start(DayMouthExtensionListActivity.class);
        assertTrue(driver.screen(), shows("本日收益记录") && shows("月影") && !shows("今日收益： 0.00"));
        driver.start(PromotionRevenueActivity.class);
        assertTrue(driver.screen(), shows("好友月影消费返佣") && shows("+3"));
        driver.start(DispatchRecommendProfitRecordAct.class);
        assertTrue(driver.screen(), shows("进行中"));
    }

    @Test
    public void profitOverviewAndMonthDetail() {
        signIn(driver, "13800000001", "xingyu01");
        driver.start(ProfitAdministrationActivity.class);
        assertTrue(driver.screen(), shows("本月收益："));
        tapRow("recyclerView", 0);
        assertEquals(ProfitAdministrationDetailedActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), shows("月收益明细") && shows("金币"));
    }
}
