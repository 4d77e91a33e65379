/*
 * Chooses the first screen. On first launch it shows the privacy dialog and stays open. Otherwise
 * it opens login when no token is stored, or home when one is, and then closes itself.
 */
package com.evteria.quwen.ui.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.dialog.PrivacyPolicy;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.tencent.mmkv.MMKV;

/**
 *    desc   : 启动页：首次启动先征得隐私同意，之后按登录状态进入登录页或首页
 */
public class SplashActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initData() {
        // The flag defaults to true, so a missing key counts as a first launch.
        if (MMKV.defaultMMKV().decodeBool("first_launcher", true)) {
            // agree goes on to the login screen, disagree ends the app
            new PrivacyPolicy.Builder(this).show();
            return;
        }
        startActivity(MyUserInfo.getInstance().getToken() == null ? LoginActivity.class : HomeActivity.class);
        finish();
    }
}
