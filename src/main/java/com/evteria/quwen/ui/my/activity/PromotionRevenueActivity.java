/*
 * Shows a paged list of promotion revenue records in the pull-to-refresh list provided by
 * MySmartRefreshLayoutActivity. initData gets the ExtensionAdministrationViewModel, subscribes to
 * its promotion LiveData, shows the loading state and requests page 1. Each list the LiveData
 * emits first closes the refresh indicator and is then handed to setAdapterList.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.PromotionRevenueBean;
import com.evteria.quwen.ui.my.adapter.PromotionRevenueAdapter;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAdministrationViewModel;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 推广收益记录
 */
public class PromotionRevenueActivity  extends MySmartRefreshLayoutActivity<PromotionRevenueBean.DataBean> implements OnRefreshLoadMoreListener {
    private ExtensionAdministrationViewModel viewModel;
    private PromotionRevenueAdapter promotionRevenueAdapter;
    public static void start(Context context) {
        Intent intent = new Intent(context, PromotionRevenueActivity.class);
        context.startActivity(intent);
    }
    @Override
    public MyAdapter<PromotionRevenueBean.DataBean> getAdapter() {
        // Builds a new adapter and also stores it in the field, so each call replaces the kept
        // reference.
        return promotionRevenueAdapter = new PromotionRevenueAdapter(this);
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void loadHttp(int pageId) {
        // Requests 20 records for the given page. It relies on viewModel, which is assigned in
        // initData, so it must not run before initData.
        viewModel.loadPromotion(this, 20, pageId);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ExtensionAdministrationViewModel.class);
        viewModel.getLiveDataPromotion().observe(this, new Observer<List<PromotionRevenueBean.DataBean>>() {
            @Override
            public void onChanged(List<PromotionRevenueBean.DataBean> dataBeanList) {
                // One observer serves the first load and later pages, so the refresh indicator is
                // closed every time a list arrives.
                finishRefresh();
                setAdapterList(dataBeanList);
            }
        });
        showLoading();
        loadHttp(1);
    }

    @Override
    public String getTitleStr() {
        return "推广收益记录";
    }
}
