/*
 * Paging list fragment. initView wires the refresh layout, hint layout and recycler from the
 * fragment's layout. Loading more advances the page and calls loadHttp, while pulling down only
 * resets to page 1 and leaves the request to the subclass. Results go through setAdapterList and
 * spinners stop with finishRefresh.
 */
package com.evteria.quwen.common;

import androidx.annotation.NonNull;

import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.widget.HintLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 *    desc   : 下拉刷新、上拉加载的分页列表 Fragment 基类
 */
public abstract class MySmartRefreshLayoutFragment<T> extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private HintLayout mHintLayout;
    private MyAdapter<T> mAdapter;

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mHintLayout = findViewById(R.id.hint_layout);
        WrapRecyclerView recyclerView = findViewById(R.id.recyclerView);
        // getAdapter is called once and its result kept for the paging state.
        mAdapter = getAdapter();
        initRecycler(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public abstract MyAdapter<T> getAdapter();

    /** 设置列表的布局管理和装饰 */
    public abstract void initRecycler(WrapRecyclerView recyclerView);

    /** 请求第 page 页（从 1 开始） */
    public abstract void loadHttp(int page);

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /** Goes back to page 1; the subclass asks for it. */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setPageNumber(1);
        // Clears the no-more state so the next load-more can run.
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setPageNumber(mAdapter.getPageNumber() + 1);
        // Example: on page 1 this moves to page 2 and calls loadHttp(2).
        loadHttp(mAdapter.getPageNumber());
    }

    public void finishRefresh() {
        // Stops both spinners whichever gesture started the load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /** Page 1 replaces the list and shows it or the empty hint; a later page appends, and an empty one ends the paging. */
    public void setAdapterList(List<T> data) {
        // Page 1 replaces the list and shows the list or the empty hint.
        if (mAdapter.getPageNumber() == 1) {
            mAdapter.setData(data);
            if (data != null && !data.isEmpty()) {
                showComplete();
            } else {
                showEmpty();
            }
        } else {
            if (data == null || data.isEmpty()) {
                // An empty later page turns off further loading until the next refresh.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mAdapter.addData(data);
        }
    }
}
