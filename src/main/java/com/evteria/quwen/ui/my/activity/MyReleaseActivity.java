/*
 * Titled screen for the user's questions that adds MyReleaseRightFragment into the R.id.mFlContent
 * container once the layout exists. The fragment pages and refreshes its own list, which is why
 * initData does nothing.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.fragment.MyReleaseRightFragment;

/**
 *    desc   : 我的提问
 */
public class MyReleaseActivity extends MyActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyReleaseActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_dynamic;
    }

    @Override
    protected void initView() {
        setTitle("我的提问");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mFlContent, MyReleaseRightFragment.getInstance())
                .commit();
    }

    @Override
    protected void initData() {
    }
}
