/*
 * Covers each way to sign in: an SMS code, a wrong code, the captcha asked after repeated resends,
 * one-key carrier login, a password, WeChat with phone binding, and email registration. Before
 * each test, system properties fix the SMS or mail code and the captcha, so the values typed here
 * match what the server expects. Tests then check the top activity, the last toast, and the token
 * and login held by MyUserInfo. signIn is static so other test classes can reuse it; it stops
 * after typing the code, leaving the caller on the screen that follows.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.activity.HuanBangActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.activity.InputCodeActivity;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.evteria.quwen.ui.user.activity.OneAuthActivity;
import com.evteria.quwen.ui.user.activity.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs U1–U6 and U16: the ways to sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** What the stand-in sends as SMS / mail code and draws as captcha (its settings). */
    static final String CODE = "246810";
    /**
     * The captcha checked by the captcha dialog, paired with CODE above.
     */
    static final String CAPTCHA = "1357";

    private final AppDriver driver = new AppDriver();

    @Before
    public void fixCodes() {
        // Set before each test so every code request sees them; nothing here clears them, so they
        // stay set for the rest of the JVM run.
        System.setProperty("standin.code", CODE);
        System.setProperty("standin.captcha", CAPTCHA);
    }

    /** Signs in by SMS code from the login screen, as a new user when the number is new. */
    static void signIn(AppDriver driver, String phone) {
        driver.start(LoginActivity.class);
        driver.type("et_login_phone", phone);
        driver.tap("agreePrivacyCb");
        // Ticking the privacy box first lets the code request go through and open
        // InputCodeActivity.
        driver.tap("btn_login_code");
        // Typing the full code submits it with no confirm tap.
        driver.type("vciv_code", CODE);
    }

    @Test
    public void smsCodeFromTheLoginScreenSignsIn() {
        driver.start(LoginActivity.class);
        driver.type("et_login_phone", "13911110001");
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_code");
        assertEquals(InputCodeActivity.class, driver.top().getClass());
        // The number is shown with its +86 prefix.
        assertTrue(driver.screen(), driver.screen().contains("+8613911110001"));

        driver.type("vciv_code", CODE);
        assertEquals(HomeActivity.class, driver.top().getClass());
        // A token, the typed phone and a matching id show the sign-in was stored.
        assertNotNull(MyUserInfo.getInstance().getToken());
        assertEquals("13911110001", MyUserInfo.getInstance().getLogin().phone);
        assertEquals(MyUserInfo.getInstance().getLogin().id, MyUserInfo.getInstance().getId());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        driver.start(LoginActivity.class);
        driver.type("et_login_phone", "13911110002");
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_code");
        // A wrong code keeps the user on InputCodeActivity, shows a toast and stores no token.
        driver.type("vciv_code", "999999");
        assertEquals(InputCodeActivity.class, driver.top().getClass());
        assertEquals("验证码错误", driver.toast());
        assertNull(MyUserInfo.getInstance().getToken());
    }

    @Test
    public void fourthResendAsksForTheCaptchaAndChecksIt() {
        // Opens the code screen straight from an Intent with the phone extra, skipping the login
        // screen.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class).putExtra("phone", "13911110003"));
        // The first three resends go through without a captcha, and the fourth opens the captcha
        // dialog.
        for (int i = 0; i < 3; i++) {
            driver.tap("tv_resend");
            assertEquals("验证码已发送", driver.toast());
        }
        driver.tap("tv_resend");
        driver.type("et_graphic_code", "0000");
        driver.tap("tv_ui_confirm");
        assertEquals("图形验证码错误", driver.toast());

        // After a wrong captcha, resending opens the dialog again, and the right captcha sends the
        // code.
        driver.tap("tv_resend");
        driver.type("et_graphic_code", CAPTCHA);
        driver.tap("tv_ui_confirm");
        assertEquals("验证码已发送", driver.toast());
        driver.type("vciv_code", CODE);
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    @Test
    public void oneKeyLoginSignsInTheCarriersNumber() {
        // The carrier number is set only for the tap and cleared in finally, so a failure cannot
        // leak it into other tests.
        System.setProperty("shanyan.number", "13911110004");
        try {
            driver.start(LoginActivity.class);
            driver.tap("tv_login_one_key");
        } finally {
            System.clearProperty("shanyan.number");
        }
        assertEquals(HomeActivity.class, driver.top().getClass());
        assertEquals("13911110004", MyUserInfo.getInstance().getLogin().phone);
    }

    @Test
    public void oneKeyLoginWithoutNumberFallsBackToTheLoginScreen() {
        // With no carrier number set, OneAuthActivity falls back to LoginActivity and stores no
        // token.
        driver.start(OneAuthActivity.class);
        assertEquals(LoginActivity.class, driver.top().getClass());
        assertNull(MyUserInfo.getInstance().getToken());
    }

    @Test
    public void passwordLoginSignsInAndRefusesAWrongPassword() {
        driver.start(LoginActivity.class);
        driver.tap("tv_login_password");
        driver.type("et_login_phone", "13800000002");
        // A wrong password gives a toast and keeps PasswordLoginActivity, and the right one then
        // signs in.
        driver.type("et_login_password", "yueying0");
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_commit");
        assertEquals("账号或密码错误", driver.toast());
        assertEquals(PasswordLoginActivity.class, driver.top().getClass());

        driver.type("et_login_password", "yueying02");
        driver.tap("btn_login_commit");
        assertEquals(HomeActivity.class, driver.top().getClass());
        assertEquals("1002", MyUserInfo.getInstance().getId());
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOneThenGoesHome() {
        // The WeChat code is set only for the tap; that account has no phone, so HuanBangActivity
        // asks to bind one.
        System.setProperty("wechat.code", "code-u4");
        driver.start(PasswordLoginActivity.class);
        driver.tap("agreePrivacyCb");
        driver.tap("iv_login_wechat");
        System.clearProperty("wechat.code");
        assertEquals(HuanBangActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.screen().contains("请绑定手机号"));
        assertEquals("微信用户", MyUserInfo.getInstance().getLogin().user_nickname);

        // Binding sends a code to the typed number and signs in once the code is entered.
        driver.type("sb_phone_code", "13911110005");
        driver.tap("send_phone_code");
        assertEquals("验证码已发送", driver.toast());
        driver.type("sb_input_code", CODE);
        driver.tap("bindphone");
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    @Test
    public void emailRegistrationSignsTheNewAccountIn() {
        driver.start(LoginActivity.class);
        // This tab takes an email in the phone field; the countdown button sends the mail code.
        driver.tap("tv_login_foreign");
        driver.type("et_login_phone", "lin@mail.example");
        driver.tap("cv_register_countdown");
        assertEquals("验证码已发送", driver.toast());
        driver.type("et_register_code", CODE);
        driver.type("et_login_password", "abc12345");
        driver.tap("agreePrivacyCb");
        driver.tap("btn_login_commit");
        assertEquals(HomeActivity.class, driver.top().getClass());
        assertEquals("lin@mail.example", MyUserInfo.getInstance().getLogin().email);
    }
}
