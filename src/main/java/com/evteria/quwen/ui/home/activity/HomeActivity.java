package com.evteria.quwen.ui.home.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.live.activity.SearchActivity;
import com.evteria.quwen.ui.live.adapter.LiveListPageAdapter;

/**
 *    desc   : 首页
 */
public final class HomeActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        // the live tab: square, followed and rankings (LiveListPageAdapter), and the search
        View live = getLayoutInflater().inflate(R.layout.home_live, findViewById(R.id.fl_home_content));
        ViewPager pager = live.findViewById(R.id.vp_home_live);
        pager.setAdapter(new LiveListPageAdapter(getSupportFragmentManager()));
        live.findViewById(R.id.tv_live_square).setOnClickListener(v -> pager.setCurrentItem(0));
        live.findViewById(R.id.tv_live_follow).setOnClickListener(v -> pager.setCurrentItem(1));
        live.findViewById(R.id.tv_live_ranking).setOnClickListener(v -> pager.setCurrentItem(2));
        live.findViewById(R.id.tv_live_search).setOnClickListener(v -> startActivity(SearchActivity.class));
    }

    @Override
    protected void initData() {}
}
