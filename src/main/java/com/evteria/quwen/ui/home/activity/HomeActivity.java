/*
 * Runs the home screen with three tabs: live, ask and message. The live tab shows a pager that is
 * already in the layout. The ask and message tabs each show a fragment that is created on first
 * use and then kept in a field. Every tab tap goes through onClick, which updates the selected
 * states, shows or hides the live pager, and in one transaction adds any new fragment and shows
 * the chosen one while hiding the rest. The screen opens on the ask tab.
 */
package com.evteria.quwen.ui.home.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.home.fragment.MessageFragment;
import com.evteria.quwen.ui.home.fragment.ToAskFragment;
import com.evteria.quwen.ui.live.activity.SearchActivity;
import com.evteria.quwen.ui.live.adapter.LiveListPageAdapter;

/**
 *    desc   : 首页：直播、问问、消息三个标签
 */
public class HomeActivity extends MyActivity {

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
        mLivePager = findViewById(R.id.ll_home_live);
        setOnClickListener(mLiveTab, mAskTab, mMessageTab);
        ViewPager pager = findViewById(R.id.vp_home_live);
        pager.setAdapter(new LiveListPageAdapter(getSupportFragmentManager()));
        // These three buttons switch the live pager to pages 0, 1 and 2 of the adapter.
        findViewById(R.id.tv_live_square).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.tv_live_follow).setOnClickListener(v -> pager.setCurrentItem(1));
        findViewById(R.id.tv_live_ranking).setOnClickListener(v -> pager.setCurrentItem(2));
        findViewById(R.id.tv_live_search).setOnClickListener(v -> startActivity(SearchActivity.class));
    }

    @Override
    protected void initData() {
        // Simulates a tap, so the ask fragment is created and shown on start.
        onClick(mAskTab);
    }

    @Override
    public void onClick(View view) {
        mLiveTab.setSelected(view == mLiveTab);
        mAskTab.setSelected(view == mAskTab);
        mMessageTab.setSelected(view == mMessageTab);
        // Choosing the live tab hides both fragments as well, through the two show calls below.
        mLivePager.setVisibility(view == mLiveTab ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null check makes sure each fragment is added only once. Later taps only show or hide
        // the instance already stored.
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
        // Unlike commit, this does not throw when the activity's state has already been saved, but
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A fragment not yet created is null and is skipped, because there is nothing to show or hide.
     */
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
