/*
 * Shows the user's subscription entries in a paged list supplied by the refresh-layout base class,
 * with a delete button and an edit button on each row that are handled in onChildClick. initData
 * creates both view models and observes the subscription list, so each answer ends the refresh and
 * fills the adapter; it then shows loading and requests page 1. Editing fetches preset messages
 * for a reply dialog and then submits the reply, while deleting calls the cancel request and
 * removes the row once it succeeds.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.messageListsBean;
import com.evteria.quwen.ui.dialog.SubscribeReplyDialog;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.home.wyz.SubscribeAdapter;
import com.evteria.quwen.ui.home.wyz.ViewModel.SubscribeViewModel;
import com.evteria.quwen.ui.home.wyz.bean.SubscribeDataBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends MySmartRefreshLayoutActivity<SubscribeDataBean.DataBean>
        implements BaseAdapter.OnChildClickListener {
    private SubscribeViewModel subscribeViewModel;

    /**
     * Assigned only in getAdapter, so child clicks and the observers below rely on that call
     * having run first.
     */
    SubscribeAdapter mAdapter;

    @Override
    @SingleClick
    public void onChildClick(@NonNull RecyclerView recyclerView, @NonNull View childView, int position) {
        // The row's item is kept, as its position can change before the requests below answer.
        SubscribeDataBean.DataBean item = mAdapter.getItem(position);
        // 根据 id 区分不同的条目点击
        if (childView.getId() == R.id.tv_edit) {
            // No dialog opens for a row whose is_reply is already 1.
            if (item.getIs_reply() != 1) {
                // Each click starts a fresh request for the preset messages of type "2" and builds
                // a new dialog when the answer arrives, replacing the dialog field.
                homeFragmentViewModel.loadmessageListsBean(this, "2").observe(this, messages -> {
                    dialog = new SubscribeReplyDialog.Builder(this)
                            .setAnimStyle(BaseDialog.ANIM_IOS)
                            .setListener(new SubscribeReplyDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, String status, String reply) {
                                    //回复评论接口;
                                    subscribeViewModel.loadSubscribeReply(SubscribeActivity.this, item.getId() + "", status, reply).observe(SubscribeActivity.this, new Observer<Boolean>() {
                                        @Override
                                        public void onChanged(Boolean aBoolean) {
                                            // On false the dialog stays open so the user can send
                                            // again; on true only that row is redrawn, as replied.
                                            if (aBoolean) {
                                                // Here dialog is the onConfirm parameter, which
                                                // shadows the field, so this closes the dialog whose
                                                // confirm button was pressed.
                                                dialog.dismiss();
                                                item.setIs_reply(1);
                                                mAdapter.notifyItemChanged(mAdapter.getData().indexOf(item));
                                            }
                                        }
                                    });
                                }
                            })
                            .build();
                    // The dialog is shown before its presets are set, so setList fills a dialog
                    // that is already visible; a null or empty answer gives it an empty list.
                    dialog.show();
                    List<String> list = new ArrayList<>();
                    if (messages != null && messages.size() > 0) {
                        for (messageListsBean.DataBean dataBean : messages) {
                            list.add(dataBean.message);
                        }
                    }
                    dialog.setList(list);
                });
            }
        }
        if (childView.getId() == R.id.delete) {
            //订阅取消接口
            subscribeViewModel.loadSubscribeDelete(SubscribeActivity.this, item.getId()).observe(SubscribeActivity.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // The contains check guards the removal, because indexOf would return -1 if
                    // the row is already gone, for instance after a refresh.
                    if (aBoolean && mAdapter.getData().contains(item)) {
                        mAdapter.removeItem(mAdapter.getData().indexOf(item));
                    }
                }
            });
        }

    }

    @Override
    public MyAdapter<SubscribeDataBean.DataBean> getAdapter() {
        mAdapter = new SubscribeAdapter(this);
        // Both buttons route to this activity, which tells them apart by view id in onChildClick.
        mAdapter.setOnChildClickListener(R.id.delete, this);
        mAdapter.setOnChildClickListener(R.id.tv_edit, this);
        return mAdapter;
    }

    @Override
    public void initRecycler(@NonNull WrapRecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int pageIndex) {
        // Pages hold 20 entries, and results arrive through the LiveData observed in initData
        // rather than as a return value.
        subscribeViewModel.loadSubscribe(SubscribeActivity.this, 20, pageIndex);
    }

    private HomeFragmentViewModel homeFragmentViewModel;
   private SubscribeReplyDialog dialog;
    @Override
    protected void initData() {
        homeFragmentViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        subscribeViewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        subscribeViewModel.getLiveDataDetailsSubscribe().observe(this, new Observer<List<SubscribeDataBean.DataBean>>() {
            @Override
            public void onChanged(List<SubscribeDataBean.DataBean> messages) {

                // Every answer, whether for the first page or a later one, calls finishRefresh
                // before the list is handed to the base class.
                finishRefresh();
                setAdapterList(messages);

            }
        });
        showLoading();
        // Runs last because loadHttp uses subscribeViewModel, which stays null until it is
        // assigned earlier in this method.
        loadHttp(1 );
    }

    @Override
    public String getTitleStr() {
        return "预约管理";
    }
}
