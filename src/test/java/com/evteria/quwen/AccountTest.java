package com.evteria.quwen;

import static com.evteria.quwen.SignInTest.CAPTCHA;
import static com.evteria.quwen.SignInTest.CODE;
import static com.evteria.quwen.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.activity.BindingPhone;
import com.evteria.quwen.ui.activity.ChangeEmailPassword;
import com.evteria.quwen.ui.activity.EmailCodeActivity;
import com.evteria.quwen.ui.activity.HuanBangActivity;
import com.evteria.quwen.ui.activity.SetPassWordActivity;
import com.evteria.quwen.ui.activity.SetPhoneCodeActivity;
import com.evteria.quwen.ui.activity.WeChatActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.activity.CloseAccountActivity;
import com.evteria.quwen.ui.user.activity.ContactClientActivity;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.evteria.quwen.ui.user.activity.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs U7–U15: the account screens of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void fixCodes() {
        System.setProperty("standin.code", CODE);
        System.setProperty("standin.captcha", CAPTCHA);
    }

    /** Opens the captcha dialog with the given view and answers it. */
    private void captcha(String sendView) {
        driver.tap(sendView);
        driver.type("et_graphic_code", CAPTCHA);
        driver.tap("tv_ui_confirm");
    }

    /** A new user signed in through WeChat, who has no phone yet. */
    private void weChatUser(String code) {
        System.setProperty("wechat.code", code);
        driver.start(LoginActivity.class);
        driver.tap("agreePrivacyCb");
        driver.tap("iv_login_wechat");
        System.clearProperty("wechat.code");
    }

    @Test
    public void contactShowsAndCopiesTheSupportAddress() {
        driver.start(ContactClientActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("客服邮箱：kefu@quwen.example"));
        // the title bar's content sits below the transparent status bar
        int[] at = new int[2];
        ((MyActivity) driver.top()).getTitleBar().getLeftView().getLocationOnScreen(at);
        Resources res = driver.top().getResources();
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android")), at[1]);
        driver.tap("copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu@quwen.example", clipboard.getText().toString());
    }

    @Test
    public void closingTheAccountSignsOutAndDeletesIt() {
        signIn(driver, "13922220001");
        String id = MyUserInfo.getInstance().getId();
        driver.start(CloseAccountActivity.class);
        assertFalse(driver.view("bt_close").isEnabled());
        driver.tap("tv_select_checkbox");
        driver.type("et_input_context", "不再使用");
        driver.tap("bt_close");
        assertEquals(LoginActivity.class, driver.top().getClass());
        assertNull(MyUserInfo.getInstance().getToken());

        signIn(driver, "13922220001");
        assertNotEquals(id, MyUserInfo.getInstance().getId());
    }

    @Test
    public void bindingPhoneAfterWeChatSignsInWithIt() {
        weChatUser("code-u9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhone.class)
                .putExtra("userInfoBean", MyUserInfo.getInstance().getLogin());
        driver.start(intent);
        driver.type("sb_phone_code", "13922220002");
        captcha("send_phone_code");
        assertFalse(driver.view("send_phone_code").isEnabled());
        driver.type("sb_input_code", CODE);
        driver.type("password", "pw123456");
        driver.type("password_more", "pw123456");
        driver.tap("bindphone");
        assertEquals(HomeActivity.class, driver.top().getClass());
        assertEquals("13922220002", MyUserInfo.getInstance().getLogin().phone);
    }

    @Test
    public void changingThePhoneMovesTheBinding() {
        signIn(driver, "13922220003");
        driver.start(HuanBangActivity.class);
        driver.type("sb_phone_code", "13922220004");
        driver.tap("send_phone_code");
        driver.type("sb_input_code", CODE);
        driver.tap("bindphone");
        assertEquals("换绑成功", driver.toast());
        assertEquals(HomeActivity.class, driver.top().getClass());
        assertEquals("13922220004", MyUserInfo.getInstance().getLogin().phone);
        MyUserInfo.getInstance().clearUserInfo();
        signIn(driver, "13922220004");
        assertEquals("13922220004", MyUserInfo.getInstance().getLogin().phone);
    }

    @Test
    public void takingAnotherAccountsPhoneNeedsConsent() {
        signIn(driver, "13922220005");
        driver.start(HuanBangActivity.class);
        driver.type("sb_phone_code", "13800000001");
        driver.tap("send_phone_code");
        assertTrue(driver.screen(), driver.screen().contains("同意注销星语此账户"));
        driver.tap("tv_sure");
        assertEquals("同意相关协议后方可换绑", driver.toast());
    }

    @Test
    public void resetPasswordByCode() {
        signIn(driver, "13922220006");
        driver.start(ChangeEmailPassword.class);
        driver.type("et_password_forget_codess", "13922220006");
        captcha("cv_password_forget_countdown1");
        assertFalse(driver.view("cv_password_forget_countdown1").isEnabled());
        driver.type("sb_input_codess", CODE);
        driver.type("sb_new_password_codess", "new12345");
        driver.type("sb_new_confirm_password_codess", "new12346");
        driver.tap("bind_phoness");
        assertEquals("两次密码不一致", driver.toast());
        driver.type("sb_new_confirm_password_codess", "new12345");
        driver.tap("bind_phoness");
        assertEquals("密码设置成功", driver.toast());
        MyUserInfo.getInstance().clearUserInfo();
        driver.start(PasswordLoginActivity.class);
        driver.type("et_login_phone", "13922220006");
        driver.type("et_login_password", "new12345");
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_commit");
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    @Test
    public void setPasswordSendsTheCodeToTheOwnPhone() {
        signIn(driver, "13922220007");
        driver.start(SetPassWordActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("13922220007"));
        captcha("cv_password_forget_countdownsss1");
        assertFalse(driver.view("cv_password_forget_countdownsss1").isEnabled());
        driver.type("sb_input_codesss", CODE);
        driver.type("sb_new_password_codesss", "set12345");
        driver.type("sb_new_confirm_password_codesss", "set12345");
        driver.tap("bind_phone");
        assertEquals("密码设置成功", driver.toast());
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    @Test
    public void emailIsBoundOnlyWhenTheCodeIsConfirmed() {
        signIn(driver, "13922220008");
        driver.start(EmailCodeActivity.class);
        assertEquals(View.GONE, driver.view("password").getVisibility());
        driver.type("sb_email_code", "mu@mail.example");
        captcha("send_code_email");
        assertEquals("", MyUserInfo.getInstance().getLogin().email);
        driver.type("sb_input_code", "000000");
        driver.tap("email_commit_btn");
        assertEquals("验证码错误", driver.toast());

        driver.type("sb_input_code", CODE);
        driver.tap("email_commit_btn");
        assertEquals("邮箱绑定成功", driver.toast());
        // stored, as the next start reads it
        assertEquals("mu@mail.example", new MyUserInfo().getLogin().email);
    }

    @Test
    public void phoneAndPasswordBindForAnAccountWithoutEither() {
        weChatUser("code-u14");
        driver.start(SetPhoneCodeActivity.class);
        assertEquals(View.VISIBLE, driver.view("password").getVisibility());
        driver.type("sb_phone_code", "13922220009");
        captcha("send_phone_code");
        driver.type("sb_input_code", CODE);
        driver.type("password", "wx123456");
        driver.type("password_more", "wx123456");
        driver.tap("bindphone");
        assertEquals("手机号绑定成功", driver.toast());
        assertEquals("13922220009", new MyUserInfo().getLogin().phone);
    }

    @Test
    public void weChatIdIsSaved() {
        signIn(driver, "13922220010");
        driver.start(WeChatActivity.class);
        driver.type("sb_input_codees", "lin_wx");
        driver.tap("btn_wechar");
        assertEquals("微信号已保存", driver.toast());
    }
}
