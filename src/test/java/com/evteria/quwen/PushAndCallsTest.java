package com.evteria.quwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evteria.quwen.ui.user.activity.UserPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs P1–P4, P7 and A8: push messages, calls, the floating window, the check-in and the anchor's availability. */
@RunWith(RobolectricTestRunner.class)
public class PushAndCallsTest {

    private final AppDriver driver = new AppDriver();

    private void openCallDialog() {
        AstroTest.signIn(driver);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), UserPreviewActivity.class).putExtra("id", "1002"));
        driver.tap("tv_preview_call");
        assertTrue(driver.screen(), driver.screen().contains("[mTvNickname] 月影") && driver.screen().contains("[mTvConfirm] 确认呼叫"));
    }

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
}
