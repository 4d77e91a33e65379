package com.evteria.quwen.ui.activity;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.live.fragment.SquareLiveListFragment;

public class LiveCategoryAct extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_category;
    }

    @Override
    protected void initView() {
        // Shows the live list for the category given in the "class_id" intent extra inside
        // mFlContent; a recreated screen keeps the fragment the manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.mFlContent) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mFlContent, SquareLiveListFragment
                    .getInstance(getIntent().getStringExtra("class_id"),
                            "0")).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
