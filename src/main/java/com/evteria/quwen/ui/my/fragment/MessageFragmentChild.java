package com.evteria.quwen.ui.my.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutFragment;
import com.evteria.quwen.ui.home.wyz.MessageAdapter;
import com.evteria.quwen.ui.home.wyz.bean.MessageDataBean;
import com.evteria.quwen.ui.my.viewmodel.MyCouponViewModel;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *    desc   : 一类消息的列表：1 官方公告、2 系统消息、3 我的预约
 */
public class MessageFragmentChild extends MySmartRefreshLayoutFragment<MessageDataBean.DataBean> {

    private MessageAdapter mAdapter;
    private MyCouponViewModel mViewModel;

    public static MessageFragmentChild getInstance(String type) {
        MessageFragmentChild fragment = new MessageFragmentChild();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_child;
    }

    @Override
    public MyAdapter<MessageDataBean.DataBean> getAdapter() {
        mAdapter = new MessageAdapter(getContext());
        mAdapter.setHead(getArguments().getString("type"));
        return mAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        mViewModel = new ViewModelProvider(this).get(MyCouponViewModel.class);
        mViewModel.getMessageLiveData().observe(this, data -> {
            finishRefresh();
            setAdapterList(data);
        });
        showLoading();
        loadHttp(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadHttp(1);
    }

    @Override
    public void loadHttp(int page) {
        mViewModel.loadMessageLeft(getActivity(), 10, page, getArguments().getString("type"));
    }
}
