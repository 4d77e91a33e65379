/*
 * Shows a paged list of the users the current user has shared with, above a line giving their
 * total count. `initData` gets the view model, observes its invite list, shows loading and asks
 * for page 1. Each list that arrives ends the refresh and goes to `setAdapterList`.
 * `loadHttp(page)` asks the view model for that page. Tapping a row's avatar opens that user's
 * preview.
 */
package com.evteria.quwen.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.InviteMyTeamBean;
import com.evteria.quwen.ui.my.adapter.MyShareUserAdapter;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationAdministrationView;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;

public class MyShareUserActivity extends MySmartRefreshLayoutActivity<InviteMyTeamBean.DataBean> implements
        BaseAdapter.OnChildClickListener {

    private MyShareUserAdapter myShareUserAdapter;

    private TextView tv_number;

    AuthenticationAdministrationView viewModel;

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // The clicked row's `id` is used here. Only avatar taps reach this method, because
        // `getAdapter` registers the listener for `R.id.iv_item_avatar` alone.
        UserPreviewActivity.start(getContext(),myShareUserAdapter.getItem(position).id);
    }

    @Override
    public MyAdapter<InviteMyTeamBean.DataBean> getAdapter() {
        myShareUserAdapter = new MyShareUserAdapter(this);
        myShareUserAdapter.setOnChildClickListener(R.id.iv_item_avatar, this);
        return myShareUserAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        // The list observer in `initData` writes the share count into this view, so it is kept as
        // a field.
        tv_number = findViewById(R.id.tv_number);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int page) {
        // The page size is fixed at 20. Results do not come back from this call; they arrive
        // through `getLiveDataInviteMyTeam`, which `initData` observes.
        viewModel.loadInviteMyTeam(this, 20, page);
    }


    @Override
    public String getTitleStr() {
        return "我分享的用户";
    }



    @Override
    protected int getLayoutId() {
        return R.layout.my_share_user;
    }


    @Override
    protected void initData() {
        // `loadHttp` uses `viewModel`, so this assignment must come before the first `loadHttp(1)`
        // below.
        viewModel = new ViewModelProvider(this).get(AuthenticationAdministrationView.class);

        viewModel.getLiveDataInviteMyTeam().observe(this, list -> {
            // The count comes from `viewModel.inviteTotal`, not from the list size, so a page of
            // 20 rows can show a total such as 57. A null or empty list leaves the previous text
            // unchanged.
            if (list != null && list.size() > 0){
                tv_number.setText("分享的用户："+viewModel.inviteTotal + "人");
            }

            // This runs for null and empty lists too, so the refresh indicator always stops.
            finishRefresh();
            setAdapterList(list);
        });

        showLoading();
        loadHttp(1);
    }

}
