/*
 * Shows a paged list of balance account records in the pull-to-refresh list of
 * MySmartRefreshLayoutActivity. initData subscribes to the AccountMoneyViewModel balance-detail
 * LiveData, shows the loading state and requests page 1. Each emitted list closes the refresh and
 * goes to setAdapterList.
 */
package com.evteria.quwen.ui.my.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.BalanceAccountBean;
import com.evteria.quwen.ui.my.adapter.AccountBalanceAdapter;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 余额账户记录
 */
public class RecordActivity  extends MySmartRefreshLayoutActivity<BalanceAccountBean.DataBean> implements OnRefreshLoadMoreListener, StatusAction {
    private AccountMoneyViewModel viewModel;
    private RecyclerView reDetailed;
    private AccountBalanceAdapter accountBalanceAdapter;

    @Override
    public MyAdapter<BalanceAccountBean.DataBean> getAdapter() {
        // The 1 is passed to AccountBalanceAdapter as given. The adapter is both stored in the
        // field and returned.
        return accountBalanceAdapter = new AccountBalanceAdapter(this,1);
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int pageId) {
        // Requests 20 records of the given page with the fixed "1" argument. It depends on
        // viewModel having been set in initData.
        viewModel.loadAccountMoneyRecord(this, 20, pageId, "1");
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AccountMoneyViewModel.class);
        viewModel.getLiveDataDetailsBalance().observe(this, new Observer<List<BalanceAccountBean.DataBean>>() {
            @Override
            public void onChanged(List<BalanceAccountBean.DataBean> dataBeans) {
                // The refresh is closed before the list is set, whatever the list holds.
                finishRefresh();
                setAdapterList(dataBeans);
            }
        });
        showLoading();
        loadHttp(1);
    }

    @Override
    public String getTitleStr() {
        return "余额账户记录";
    }
}
