package com.evteria.quwen.ui.home.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.home.fragment.MessageFragment;
import com.evteria.quwen.ui.home.fragment.ToAskFragment;

/**
 *    desc   : 首页：直播、问问、消息三个标签
 */
public final class HomeActivity extends MyActivity {

    private View mLiveTab;
    private View mAskTab;
    private View mMessageTab;
    private View mLivePager;
    private ToAskFragment mAskFragment;
    private MessageFragment mMessageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mLiveTab = findViewById(R.id.tv_home_live);
        mAskTab = findViewById(R.id.tv_home_ask);
        mMessageTab = findViewById(R.id.tv_home_message);
        mLivePager = findViewById(R.id.vp_home_live);
        setOnClickListener(mLiveTab, mAskTab, mMessageTab);
    }

    @Override
    protected void initData() {
        // the live pages (LiveListPageAdapter) go into vp_home_live
        onClick(mAskTab);
    }

    @Override
    public void onClick(View view) {
        mLiveTab.setSelected(view == mLiveTab);
        mAskTab.setSelected(view == mAskTab);
        mMessageTab.setSelected(view == mMessageTab);
        mLivePager.setVisibility(view == mLiveTab ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (view == mAskTab && mAskFragment == null) {
            mAskFragment = ToAskFragment.newInstance();
            transaction.add(R.id.fl_home_content, mAskFragment);
        }
        if (view == mMessageTab && mMessageFragment == null) {
            mMessageFragment = MessageFragment.newInstance();
            transaction.add(R.id.fl_home_content, mMessageFragment);
        }
        show(transaction, mAskFragment, view == mAskTab);
        show(transaction, mMessageFragment, view == mMessageTab);
        transaction.commitAllowingStateLoss();
    }

    private static void show(FragmentTransaction transaction, Fragment fragment, boolean shown) {
        if (fragment != null) {
            if (shown) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
    }
}
