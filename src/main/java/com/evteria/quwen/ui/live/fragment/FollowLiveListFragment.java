/*
 * Shows the square's followed-streamers grid, a recommended grid beneath it and a banner, all
 * filled by LiveListViewModel LiveData observed in initData, which writes into the adapters and
 * views created in initView. Pull-to-refresh and load-more request pages of 20 for both lists
 * through one shared refresh layout. An EventBus string event reloads page 1 of both lists.
 * Tapping a card branches on is_live: a live card fetches the room and opens LiveUserRoomActivity.
 * An offline card fetches the user, then waits for a message list from HomeFragmentViewModel
 * before opening a reservation dialog whose confirm posts an appointment.
 */
package com.evteria.quwen.ui.live.fragment;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyFragment;
import com.evteria.quwen.http.response.messageListsBean;
import com.evteria.quwen.ui.dialog.ReservationDialog;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.home.widget.HomeBannerViewSqure;
import com.evteria.quwen.ui.live.ViewModel.LiveListViewModel;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.evteria.quwen.ui.live.adapter.LiveListAdapter;
import com.evteria.quwen.ui.live.adapter.RecommendAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广场关注直播列表fragment
 */
public class FollowLiveListFragment extends MyFragment<MyActivity> implements  OnRefreshLoadMoreListener {
    LiveListViewModel viewModel;//广场界面ViewModel
    private SmartRefreshLayout mRefreshLayout;
    private LiveListAdapter adapterFollow;//关注适配器
    private RecyclerView mRecyclerViewFollow;//关注列表
    private RecyclerView mRecyclerViewRecommend;//推荐列表
    private RecommendAdapter adapterRecommend;//推荐适配器
    private HomeBannerViewSqure homeBannerView;//广场轮播图
    private LinearLayout line;//线性布局
    private ReservationDialog reservationDialog;//预约对话框
    /**
     * Set by the follow observer: true when a page of 20 or more arrives, false for a shorter one.
     */
    private boolean isMothFoll;
    /**
     * Reset to false on every recommend delivery and set true only when that delivery is
     * non-empty.
     */
    private boolean isMothRement;
    private HomeFragmentViewModel homeFragmentViewModel;//首页ViewModel对象
    /**
     * Returns a new instance on each call, with no arguments set.
     */
    public static FollowLiveListFragment getInstance() {
        return new FollowLiveListFragment();
    }
    //接收关注刷新事件,刷新广场界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FollResult(String result) {
        Log.d("TAG", "wxLoginResult: 调用微信返回");
        if (result.equals("关注刷新")){
            viewModel.loadLiveListFollow(this,20,1);
            viewModel.loadLiveListRecommend(this,20,1);
        }
    }
    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout = findViewById(R.id.refresh_layout);
        homeBannerView = findViewById(R.id.bannerView);
        line = findViewById(R.id.line);
        mRecyclerViewFollow = findViewById(R.id.recyclerView_follow);
        // Two columns; the item decoration below splits positions into left and right on that
        // basis.
        mRecyclerViewFollow.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapterFollow = new LiveListAdapter(getContext());
        adapterFollow.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (adapterFollow.getItem(position).is_live == 1) {
                //正在直播就进入直播间
                showDialog();
                viewModel.loadGoLiveList(this, adapterFollow.getItem(position).show_id);
            }else {
                //未在直播就加载用户信息
                Log.d("TAG", "initView: "+adapterFollow.getItem(position).user_id);
                // The user fetched here comes back through the getUserInfoLiveDataFool observer,
                // which opens the reservation dialog.
                viewModel.loadUserInfoLiveDataFool(this,adapterFollow.getItem(position).user_id);
            }
        });
        mRecyclerViewFollow.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SmartUtil.dp2px(13);
                // With two spans, even positions sit in the left column and get a 5dp right gap,
                // while odd ones sit in the right column and get a 5dp left gap, so the columns
                // end up 10dp apart; for example position 3 is right-hand. The rule holds only
                // while each item spans one column.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    //整除2=就说明在左边,除余数=1就说明在右边
                    outRect.right = SmartUtil.dp2px(5);
                } else {
                    outRect.left = SmartUtil.dp2px(5);
                }
            }
        });
        mRecyclerViewFollow.setAdapter(adapterFollow);
        mRecyclerViewRecommend = findViewById(R.id.recyclerView_recommend);
        // One refresh layout serves both grids, so a single swipe drives onRefresh or onLoadMore
        // for both lists.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapterRecommend = new RecommendAdapter(getContext());
        adapterRecommend.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Clicks are ignored while the recommend adapter holds no data.
            if (adapterRecommend.getData().size() > 0) {
                if (adapterRecommend.getItem(position).is_live == 1) {
                    //正在直播就进入直播间
                    showDialog();
                    viewModel.loadGoLiveList(this, adapterRecommend.getItem(position).show_id);
                } else {
                    //未在直播就加载用户信息
                    viewModel.loadUserInfoLiveDataFool(this,adapterRecommend.getItem(position).user_id);
                }
            }
        });
        mRecyclerViewRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Same two-column spacing as the follow grid: 13dp below each item and 5dp on the inner
        // side.
        mRecyclerViewRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SmartUtil.dp2px(13);
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    //整除2=就说明在左边,除余数=1就说明在右边
                    outRect.right = SmartUtil.dp2px(5);
                } else {
                    outRect.left = SmartUtil.dp2px(5);
                }
            }
        });
        mRecyclerViewRecommend.setAdapter(adapterRecommend);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);//实例化viewModel
        homeFragmentViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);//首页viewModel
        // hideDialog runs even when the result is null, so the dialog from a live-card tap closes
        // either way.
        viewModel.getLiveDataLiveRoom().observe(this, liveRoomBean -> {
            if (liveRoomBean != null) {
            LiveUserRoomActivity.Start(getContext(),liveRoomBean);
            }
            hideDialog();
        });
        // Only a true result dismisses the open reservation dialog; false leaves it showing.
        viewModel.getAppointmentLiveData().observe(this,aBoolean ->{
            if (aBoolean){
                if (reservationDialog !=null){
                    reservationDialog.dismiss();
                }
            }
        });
        viewModel.getUserInfoLiveDataFool().observe(this,bean -> {
            if (bean != null) {//用户信息不为空就弹出预约对话框
                //开始预定直播
                homeFragmentViewModel.loadmessageListsBean(this,"1").observe(this,list -> {
                    reservationDialog = new ReservationDialog.Builder(getContext())
                            // 设置动画样式
                            .setAnimStyle(BaseDialog.ANIM_IOS)
                            .setListener(new ReservationDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, String info, String day) {
                                    // bean is captured from the enclosing observer, so the
                                    // appointment targets the user whose card was tapped; day and
                                    // info come from the dialog.
                                    viewModel.loadAppointmentLiveData(getViewLifecycleOwner(),bean.id,day,info);
                                }

                                @Override
                                public String getCaptchaUrl() {
                                    return null;
                                }

                            })
                            .build();
                    reservationDialog.show();
                    // User info and message texts are set after show, so the dialog fills in once
                    // it is visible.
                    reservationDialog.setUserInfo(bean);
                    List<String> texts = new ArrayList<>();
                    // A null or empty message list hands the dialog an empty list rather than
                    // null.
                    if (list !=null&&list.size()>0){
                        for (messageListsBean.DataBean data:list){
                            texts.add(data.message);
                        }
                    }
                    reservationDialog.setList(texts);
                });
            }
        });
        viewModel.getLiveDataLiveFollow().observe(this, list -> {
            hideDialog();
            if (list != null) {
                // A full page of 20, the requested size, hides the recommend grid; a shorter page
                // shows it beneath the followed cards.
                if (list.size() >= 20) {
                    isMothFoll = true;
                    mRecyclerViewRecommend.setVisibility(View.GONE);
                    adapterFollow.setData(list);
                } else {
                    isMothFoll = false;
                    mRecyclerViewRecommend.setVisibility(View.VISIBLE);
                    adapterFollow.setData(list);
                }
            } else {
                // A null follow result hides the divider line and leaves the follow adapter
                // untouched.
                line.setVisibility(View.GONE);
            }
        });
        viewModel.getLiveDataLiveRecommend().observe(this, list -> {
            // Only the recommend observer stops the refresh and load-more animations, so the
            // spinner ends when recommend data returns, whatever the follow request does.
            finishRefresh();
            hideDialog();
            isMothRement = false;
            if (list != null && list.size() > 0) {
                isMothRement = true;
                adapterRecommend.setData(list);
            }
        });
        viewModel.getSqureBannerLiveData().observe(this,bannerses -> homeBannerView.setBannerPic(bannerses));
        // Initial requests: the banner, then page 1 of 20 for each list.
        viewModel.loadBannerSqure(this, 4);
        viewModel.loadLiveListFollow(this, 20, 1);
        viewModel.loadLiveListRecommend(this, 20, 1);
        if (isMothFoll) {
            line.setVisibility(View.GONE);
        } else {
            if (isMothRement) line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both animations, because one callback closes either a refresh or a load-more.
     */
    private void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging is driven by the follow adapter's size. When it holds 20 or more, both page
        // numbers advance before loading (page 1 becomes 2). With fewer, both current pages are
        // reloaded. With null data, page 1 of each is requested and the page numbers are left
        // unchanged.
        if (adapterFollow.getData() != null) {
            if (adapterFollow.getData().size() >= 20) {
                adapterFollow.setPageNumber(adapterFollow.getPageNumber() + 1);
                adapterRecommend.setPageNumber(adapterRecommend.getPageNumber() + 1);
                viewModel.loadLiveListFollow(this, 20, adapterFollow.getPageNumber());
                viewModel.loadLiveListRecommend(this, 20, adapterRecommend.getPageNumber());
            } else {
                viewModel.loadLiveListFollow(this, 20, adapterFollow.getPageNumber());
                viewModel.loadLiveListRecommend(this, 20, adapterRecommend.getPageNumber());
            }
        } else {
            viewModel.loadLiveListFollow(this, 20, 1);
            viewModel.loadLiveListRecommend(this, 20, 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadBannerSqure(this, 4);
        // Both pages go back to 1 so a later load-more counts up from the first page.
        adapterFollow.setPageNumber(1);
        adapterRecommend.setPageNumber(1);
        viewModel.loadLiveListFollow(this, 20, adapterFollow.getPageNumber());
        viewModel.loadLiveListRecommend(this, 20, adapterRecommend.getPageNumber());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.follow_list_fragment;
    }

}
