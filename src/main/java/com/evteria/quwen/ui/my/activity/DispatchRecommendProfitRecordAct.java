/*
 * Shows the records of dispatched recommendation profits, built on the shared refresh-list
 * activity base; the overrides here supply its layout, title, adapter and layout manager. loadHttp
 * asks ExtensionAdministrationViewModel.loadDispatchRecord for pages of 20. Each result on the
 * dispatch-profit LiveData stops the refresh indicators and is passed to setAdapterList.
 */
package com.evteria.quwen.ui.my.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.RecommendProfitVO;
import com.evteria.quwen.ui.my.adapter.RecommendProfitAdapter;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAdministrationViewModel;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class DispatchRecommendProfitRecordAct extends MySmartRefreshLayoutActivity<RecommendProfitVO.DataVO> implements OnRefreshLoadMoreListener {

    private ExtensionAdministrationViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity_con;
    }

    @Override
    public String getTitleStr() {
        return "收益发放记录";
    }

    @Override
    public MyAdapter<RecommendProfitVO.DataVO> getAdapter() {
        return new RecommendProfitAdapter(this);
    }

    @Override
    public void initRecycler(WrapRecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void loadHttp(int page) {
        // Each call requests the given page with 20 records per page.
        viewModel.loadDispatchRecord(this, 20, page);
    }

    @Override
    protected void initData() {
        // The ViewModel and its observer are set up before the first request so that page 1's
        // result is received.
        viewModel = new ViewModelProvider(this).get(ExtensionAdministrationViewModel.class);
        viewModel.getDispatchProfitLiveData().observe(this, data -> {
            finishRefresh();
            setAdapterList(data);
        });

        showLoading();
        loadHttp(1);
    }
}
