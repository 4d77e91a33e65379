/*
 * Hosts MyReleaseFragment in its mFlContent container and loads no data of its own, so initData is
 * empty.
 */
package com.evteria.quwen.ui.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.fragment.MyReleaseFragment;

public class MyDynamicAct extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.act_my_dynamic;
    }

    @Override
    protected void initView() {
        // a recreated screen keeps the fragment the manager restored
        if (getSupportFragmentManager().findFragmentById(R.id.mFlContent) == null) {
            // commit() only schedules the add, so the fragment attaches after initView returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mFlContent,new MyReleaseFragment())
                    .commit();
        }
    }

    @Override
    protected void initData() {

    }
}
