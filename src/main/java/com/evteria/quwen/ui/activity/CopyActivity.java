/*
 * Bare screen that only inflates the copy_activity layout; its data and view setup hooks do
 * nothing.
 */
package com.evteria.quwen.ui.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;

public final class CopyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
