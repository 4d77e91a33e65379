package com.evteria.quwen.ui.home.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;

/**
 *    desc   : 首页
 */
public final class HomeActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initData() {}
}
