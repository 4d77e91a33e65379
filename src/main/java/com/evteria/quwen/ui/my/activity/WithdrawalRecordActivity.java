/*
 * Shows the user's withdrawal history as a paged, refreshable list built on
 * MySmartRefreshLayoutActivity. Pages are fetched 20 at a time through AccountMoneyViewModel. Each
 * result arrives on its record LiveData, which ends the refresh and hands the list to the base
 * class. Tapping a row opens MoneyDetailedActivity with that record's id.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.WithdrawalRecordBean;
import com.evteria.quwen.ui.my.adapter.WithdrawalRecordAdapter;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;

/**
 * @Description: 提现记录Activity
 */
public class WithdrawalRecordActivity extends MySmartRefreshLayoutActivity<WithdrawalRecordBean.DataBean>
        implements BaseAdapter.OnItemClickListener {

    private AccountMoneyViewModel viewModel;
    private WithdrawalRecordAdapter withdrawalRecordAdapter;

    @Override
    public MyAdapter<WithdrawalRecordBean.DataBean> getAdapter() {
        // The adapter is kept in a field so onItemClick can look up the tapped record.
        withdrawalRecordAdapter = new WithdrawalRecordAdapter(this);
        withdrawalRecordAdapter.setOnItemClickListener(this);
        return withdrawalRecordAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int page) {
        // Page size is fixed at 20; the page number comes from the base class on refresh or
        // load-more, and from initData for the first load.
        viewModel.loadRecord(this, 20, page);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AccountMoneyViewModel.class);
        // Each delivered list both ends the refresh animation and replaces or extends the adapter
        // data through setAdapterList.
        viewModel.getRecord().observe(this, dataBeans -> {
            finishRefresh();
            setAdapterList(dataBeans);
        });
        // The observer is registered first, then the loading view is shown and page 1 is
        // requested.
        showLoading();
        loadHttp(1);
    }

    @Override
    public String getTitleStr() {
        return "提现记录";
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        Intent intent = new Intent(this, MoneyDetailedActivity.class);
        // The record id is passed as a String, so the detail screen reads it as a string extra.
        intent.putExtra("id",String.valueOf(withdrawalRecordAdapter.getItem(position).getId()));
        startActivity(intent);
    }
}
