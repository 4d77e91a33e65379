/*
 * Checks where SplashActivity leads. On first launch it asks for consent, and its link opens the
 * protocol page. Agreeing opens login and writes first_launcher as false to MMKV. Later launches
 * skip consent and go to login without a token, or home with one.
 */
package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.activity.SplashActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksConsentThenOpensLogin() {
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("用户协议与隐私政策"));

        driver.tap("service_xy");
        assertEquals(UserProtocolActivity.class, driver.top().getClass());
        assertTrue(driver.screen(), driver.screen().contains("欢迎使用趣问"));
        driver.back();

        driver.tap("tv_yes");
        assertEquals(LoginActivity.class, driver.top().getClass());
        // The default passed is true, so reading false proves the flag was written.
        assertEquals(false, MMKV.defaultMMKV().decodeBool("first_launcher", true));
    }

    @Test
    public void laterLaunchesGoByTheStoredSignIn() {
        AppDriver driver = new AppDriver();
        // Marks the app as launched before, so no consent dialog appears.
        MMKV.defaultMMKV().encode("first_launcher", false);
        driver.start(SplashActivity.class);
        assertEquals(LoginActivity.class, driver.top().getClass());

        // A token is set directly with no server sign-in, and the next launch goes home.
        MyUserInfo.getInstance().setToken("t");
        driver.start(SplashActivity.class);
        assertEquals(HomeActivity.class, driver.top().getClass());
    }
}
