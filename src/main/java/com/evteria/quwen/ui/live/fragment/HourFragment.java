/*
 * Shows the hourly ranking in one list, loaded through LiveListViewModel. The top entry becomes a
 * header row and the remaining entries become ranked rows. StatusAction provides a loading state
 * until the first result arrives. Pull-to-refresh reloads the whole ranking, while load-more ends
 * at once. Tapping follow on a row posts the request directly with EasyHttp; on success the
 * adapter row is updated and 关注刷新 is posted on EventBus so the square's follow list reloads.
 */
package com.evteria.quwen.ui.live.fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.UserFollowApi;
import com.evteria.quwen.http.response.HourListBean;
import com.evteria.quwen.http.response.RankHourBean;
import com.evteria.quwen.ui.live.ViewModel.LiveListViewModel;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.evteria.quwen.ui.live.adapter.HourAllAdapter;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小时榜界面
 */
public class HourFragment extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private LiveListViewModel viewModel;
    private RecyclerView recyclerView;
    private HourAllAdapter hourAllAdapter;
    /**
     * Holds at most the one header entry passed to the adapter; cleared on each delivery.
     */
    private List<HourListBean> list = new ArrayList<>();
    /**
     * A single header object that is reused: each delivery overwrites its fields and adds the same
     * instance again.
     */
    private HourListBean bean = new HourListBean();
    private List<HourListBean> initialList =  new ArrayList<>();
    /**
     * Position and follow state of the last tapped row, handed to the adapter after a successful
     * follow.
     */
    private int pos, is_follow;
    private String id;
    private LiveRoomViewModel liveRoomViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hour_list;
    }
    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recylerview);
        // The adapter starts with initialList, which nothing here fills; rows arrive later through
        // setList.
        hourAllAdapter = new HourAllAdapter(getContext(), initialList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(hourAllAdapter);
        // The clicked row is kept in fields, and each request keeps a copy of them for its success
        // callback, so a later click made before the earlier response arrives does not change it.
        hourAllAdapter.setFollowClickListener((id, pos, is_follow) -> {
            this.id = id;
            this.pos = pos;
            this.is_follow = is_follow;
            loadFollowUserInfoLiveData(getViewLifecycleOwner(),id);
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);//实例化viewModel
        viewModel.getLiveDataLiveHour().observe(this, hourListBeans -> {
            // These run before the null check, so the loading view and refresh spinner stop even
            // when the result is null.
            showComplete();
            finishRefresh();
            if (hourListBeans != null) {
                list.clear();
                // This local list shadows the field: it copies the ranked entries, while this.list
                // holds the header.
                List<RankHourBean.ListsBean> list = new ArrayList<>();
                for (RankHourBean.ListsBean list_s:hourListBeans.lists){
                    list.add(list_s);
                }
                // Without a top entry this.list stays empty, so the adapter gets no header row.
                if (hourListBeans.top!=null) {
                    bean.avatar = hourListBeans.top.avatar;
                    bean.nick = hourListBeans.top.nick;
                    // The header's time is the ranking's next value, which is also passed to
                    // setList.
                    bean.time = hourListBeans.next;
                    bean.is_live = hourListBeans.top.is_live;
                    this.list.add(bean);
                }
                hourAllAdapter.setList(this.list, list, hourListBeans.next);
            }
        });
        liveRoomViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // The loading state shown here is cleared by showComplete in the hour observer.
        showLoading();
        viewModel.loadLiveListHour(this);

    }
    /**
     * 关注接口
     * @param owner
     * @param id
     */
    public void loadFollowUserInfoLiveData(LifecycleOwner owner,String id){
        int pos = this.pos, is_follow = this.is_follow;
        EasyHttp.post(owner)
                .api(new UserFollowApi(id))
                .request(new HttpCallback<HttpData<Void>>(null) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        ToastUtils.show(data.getMessage());//返回信息提示
                        // nofiitem gets the row position and follow state captured when this
                        // request was sent.
                        hourAllAdapter.nofiitem(pos,is_follow);
                        // FollowLiveListFragment subscribes to this exact string and reloads page
                        // 1 of its follow and recommend lists.
                        EventBus.getDefault().post("关注刷新");//关注成功发送信息优先刷新广场关注界面
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Failure only shows the exception message; the row is left unchanged.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    private void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more never requests anything; it ends straight away in the no-more-data state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the whole ranking; the hour observer stops the refresh animation when the result
        // arrives.
        viewModel.loadLiveListHour(this);
    }
}
