package com.evteria.quwen.ui.user.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;

/**
 *    desc   : 登录入口：选择登录方式
 */
public final class LoginActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initData() {}
}
