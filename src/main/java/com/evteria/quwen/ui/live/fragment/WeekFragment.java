/*
 * Shows a weekly ranking list with pull-to-refresh and a follow button on each entry. Loading goes
 * through LiveListViewModel: initData observes its weekly LiveData, then asks it to load, and
 * onRefresh asks again; each result is copied into one header bean plus three lists for
 * WeekAllAdapter. A follow click posts UserFollowApi, updates the clicked item in the adapter and
 * posts a String event on the default EventBus. The refresh layout's load-more gesture is closed
 * at once, so the list has a single page.
 */
package com.evteria.quwen.ui.live.fragment;

import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.evteria.quwen.http.response.RankWeekBean;
import com.evteria.quwen.http.response.WeekListBean;
import com.evteria.quwen.ui.live.ViewModel.LiveListViewModel;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.evteria.quwen.ui.live.adapter.WeekAllAdapter;
import com.evteria.quwen.ui.live.adapter.WeekPopularAdapter;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the refresh and load-more listener in initView, so both gestures arrive
 * here.
 */
public class WeekFragment extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private LiveListViewModel viewModel;
    private LiveRoomViewModel liveRoomViewModel;
    private WeekAllAdapter weekAllAdapter;
    private WeekPopularAdapter weekPopularAdapter;
    /**
     * Holds at most one element, the header bean built from the newest response, because it is
     * cleared before that bean is added.
     */
    private List<WeekListBean> list = new ArrayList<>();
    /**
     * A new instance for every response; only the slots present in that response are written.
     */
    private WeekListBean bean = new WeekListBean();
    /**
     * Empty list the adapter starts with; data arrives later through setList.
     */
    private List<WeekListBean> initialList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built with an empty list so the RecyclerView has an adapter before the
        // first response arrives.
        weekAllAdapter = new WeekAllAdapter(getContext(),initialList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(weekAllAdapter);
        // The click details are kept in fields, and each request keeps a copy of them for
        // onSucceed, so a second click before the first reply does not change it. The first
        // callback argument is sent on as the uid.
        weekAllAdapter.setFollowClickListener((userId,view,pos,tag,is_follow) -> {
            this.view = view;
            this.pos = pos;
            this.tag = tag;
            this.is_follow = is_follow;
            loadFollowUserInfoLiveData(getViewLifecycleOwner(),userId);
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }
    private TextView view;
    private int pos;
    private int tag;
    private int is_follow;
    public void loadFollowUserInfoLiveData(LifecycleOwner owner,String uid) {
        // Copies the click fields into locals that the callback captures, so a later click cannot
        // change what this request updates.
        int pos = this.pos, tag = this.tag, is_follow = this.is_follow;
        EasyHttp.post(owner)
                .api(new UserFollowApi(uid))
                .request(new HttpCallback<HttpData<Void>>(null) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        ToastUtils.show(data.getMessage());
                        // Updates only the clicked row, at the position and with the tag and
                        // follow state saved at click time, instead of reloading the whole
                        // ranking.
                        weekAllAdapter.nofiitem(pos,tag,is_follow);
                        // The event is a plain String on the default bus, so any subscriber taking
                        // a String receives it.
                        EventBus.getDefault().post("关注刷新");
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
        liveRoomViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // One observer serves both the first load and every pull-to-refresh, because onRefresh
        // reloads through the same LiveData.
        viewModel.getLiveDataLiveWeek().observe(this,(rankWeekBeans) ->{
            // The loading state and refresh animation end before the null check, so a null result
            // still stops the spinner and leaves the list as it was.
            showComplete();
            finishRefresh();
           if(rankWeekBeans != null){
               list.clear();
               bean = new WeekListBean();
               // Each of the three top slots is filled only when present; for a missing slot the
               // fresh bean keeps its default field values, so its is_list flag stays unset.
               if(rankWeekBeans.top.s != null){
                   this.bean.is_listS = 1;
                   this.bean.is_liveS = rankWeekBeans.top.s.is_live;
                   this.bean.nameS = rankWeekBeans.top.s.nick;
                   this.bean.avatarS = rankWeekBeans.top.s.avatar;
               }
               if(rankWeekBeans.top.f != null){
                   this.bean.is_listF = 1;
                   this.bean.is_liveF = rankWeekBeans.top.f.is_live;
                   this.bean.nameF = rankWeekBeans.top.f.nick;
                   this.bean.avatarF = rankWeekBeans.top.f.avatar;
               }
               if(rankWeekBeans.top.t != null){
                   this.bean.is_listT = 1;
                   this.bean.is_liveT = rankWeekBeans.top.t.is_live;
                   this.bean.nameT = rankWeekBeans.top.t.nick;
                   this.bean.avatarT = rankWeekBeans.top.t.avatar;
               }

               // The three ranking arrays are copied into new lists, so the adapter receives its
               // own lists and not the response arrays.
               List<RankWeekBean.FBean>  fList = new ArrayList<>();
               for (RankWeekBean.FBean fBean : rankWeekBeans.f) {
                   fList.add(fBean);
               }
               List<RankWeekBean.SBean> sList = new ArrayList<>();
               for (RankWeekBean.SBean sBean : rankWeekBeans.s) {
                   sList.add(sBean);
               }
               List<RankWeekBean.TBean> tList = new ArrayList<>();
               for (RankWeekBean.TBean tBean : rankWeekBeans.t) {
                   tList.add(tBean);
               }
               list.add(bean);

               // The adapter takes the lists in the order s, f, t, which differs from the f, s, t
               // order in which they are built.
               weekAllAdapter.setList(list,sList,fList,tList);

           }
        });
        showLoading();
        // showLoading runs first, so the hint layout covers the list until the observer calls
        // showComplete.
        viewModel.loadLiveListWeek(this);
    }
    /**
     * Both gestures are finished, so the indicator stops whether a pull-down or a pull-up started
     * the load.
     */
    private void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
    @Override
    public HintLayout getHintLayout() {
        // Looked up in the fragment view on every call, not cached.
        return findViewById(R.id.hint_layout);
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No further pages exist, so load-more is closed and the footer shows the no-more-data
        // state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The result reaches the observer registered in initData, which also stops this refresh.
        viewModel.loadLiveListWeek(this);
    }
}
