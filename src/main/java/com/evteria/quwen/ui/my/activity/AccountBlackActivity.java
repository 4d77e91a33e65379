/*
 * Shows a paged list of blacklisted users with pull-to-refresh and load-more, and unblocks a user
 * when their row is tapped. Pages are requested through AccountMoneyViewModel.loadBlackList with a
 * size of 7, and the adapter holds the current page number. Results arrive on the getBlackList
 * LiveData, whose observer uses that page number to decide between replacing and appending rows. A
 * successful unblock removes the row locally without a reload, and coming back to the activity
 * reloads from page 1.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.BlackListApi;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.ui.my.adapter.AccountBlackListAdapter;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class AccountBlackActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {
    private AccountMoneyViewModel viewModel;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView reDetailed;
    AccountBlackListAdapter blackListAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountBlackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_black;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        reDetailed = findViewById(R.id.re_detailed);
        blackListAdapter = new AccountBlackListAdapter(this,2);
        reDetailed.setLayoutManager(new LinearLayoutManager(this));
        reDetailed.setAdapter(blackListAdapter);
        // The same listener handles both gestures, through onRefresh and onLoadMore below.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Going back to page 1 and calling resetNoMoreData undoes an earlier
        // finishLoadMoreWithNoMoreData, so load-more works again after the fresh first page.
        showDialog();
        blackListAdapter.setPageNumber(1);
        mRefreshLayout.resetNoMoreData();
        viewModel.loadBlackList(this,7,1);
    }

    private void finishRefresh() {
        // Both are stopped because the single observer answers either gesture and cannot tell
        // which one is pending.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AccountMoneyViewModel.class);
        // One observer serves every page, and the page number set on the adapter before each
        // request tells the first page from later ones.
        viewModel.getBlackList().observe(this, data -> {
            hideDialog();
            finishRefresh();
            // Page 1 replaces the rows and switches between the empty hint and the content; for
            // example a refresh that returns 0 items shows the empty hint, while 7 items show the
            // list.
            if (blackListAdapter.getPageNumber() == 1) {
                if (data == null || data.isEmpty()) {
                    showEmpty();
                } else
                    showComplete();
                blackListAdapter.setData(data);
            } else {
                // An empty later page means there are no more rows, so load-more is switched off
                // until the next reset; for example, with 7 per page, page 3 coming back empty
                // stops further loading.
                if (data == null || data.isEmpty()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                blackListAdapter.addData(data);
            }
            // Clicking an item removes that user from the blacklist
            blackListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // The request is tied to this activity, and the tapped row's user id is passed
                    // as text to BlackListApi.
                    EasyHttp.post(AccountBlackActivity.this).tag(this)
                            .api(new BlackListApi(blackListAdapter.getData().get(position).blacklist_user_id +""))
                            .request(new HttpCallback<HttpData<AilPayBean>>(null) {
                                @Override
                                public void onSucceed(HttpData<AilPayBean> data) {
                                    toast("取消拉黑成功");
                                    // The row is dropped at the position captured at tap time, and
                                    // the whole list is redrawn.
                                    blackListAdapter.getData().remove(position);
                                    blackListAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                }
            });
        });
        // The loading dialog stays up until the observer receives the first page.
        showDialog();
        viewModel.loadBlackList(this, 7, 1);
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request so the observer sees a value above 1 and
        // appends; after page 1, the next load-more asks for page 2.
        blackListAdapter.setPageNumber(blackListAdapter.getPageNumber() + 1);
        viewModel.loadBlackList(this, 7, blackListAdapter.getPageNumber());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting page 1 makes the observer replace the list instead of appending.
        blackListAdapter.setPageNumber(1);
        viewModel.loadBlackList(this, 7, blackListAdapter.getPageNumber());
    }
}
