/*
 * Square tab showing a two-column grid of live rooms under a banner, loaded page by page through
 * LiveListViewModel and filtered by the optional class_id argument. initData wires LiveData
 * observers that push list pages into the adapter, open a room or close the booking dialog, and
 * then requests the banner and page 1. Tapping a room that is live posts for entry and opens
 * LiveUserRoomActivity. Tapping any other room fetches the host's profile and preset messages and
 * shows a ReservationDialog; confirming it books an appointment, and a successful booking
 * dismisses the dialog.
 */
package com.evteria.quwen.ui.live.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.GoLiveRoomPostApi;
import com.evteria.quwen.http.request.UserInfoApi;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.LiveListBean;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.http.response.messageListsBean;
import com.evteria.quwen.ui.dialog.ReservationDialog;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.home.widget.HomeBannerViewSqure;
import com.evteria.quwen.ui.live.ViewModel.LiveListViewModel;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.evteria.quwen.ui.live.adapter.LiveListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareLiveListFragment extends MySmartRefreshLayoutFragment<LiveListBean.DataBean> implements OnRefreshLoadMoreListener, StatusAction, BaseAdapter.OnItemClickListener {

    /**
     * No arguments are set, so the list loads with a null category.
     */
    public static SquareLiveListFragment getInstance() {
        return new SquareLiveListFragment();
    }

    /** The list of one live type (the Live/mode id), as LiveCategoryAct shows it. */
    public static SquareLiveListFragment getInstance(String classId, String type) {
        // Only classId is put in the arguments, under the class_id key that initData reads back
        // into the view model.
        SquareLiveListFragment fragment = new SquareLiveListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("class_id", classId);
        fragment.setArguments(arguments);
        return fragment;
    }

    private LiveListAdapter liveListAdapter;
    LiveListViewModel viewModel;
    private HomeBannerViewSqure homeBannerView;
    private List<LiveListBean.DataBean> dataBeansDate;

    @Override
    protected void initView() {
        super.initView();
        homeBannerView = findViewById(R.id.bannerView);
        // The list is reused across view re-creation by emptying it rather than replacing it.
        if (dataBeansDate != null) {
            dataBeansDate.clear();
        } else {
            dataBeansDate = new ArrayList<>();
        }
        Log.d("TAG", "initView: " + dataBeansDate.size());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_fragment_square;
    }

    @Override
    public MyAdapter<LiveListBean.DataBean> getAdapter() {
        // A new adapter is built on every call and kept in liveListAdapter, which onLoadMore and
        // onItemClick rely on for paging and item lookup.
        liveListAdapter = new LiveListAdapter(getContext());
        liveListAdapter.setOnItemClickListener(this);
        return liveListAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 设置条目间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SmartUtil.dp2px(13);
                // Even positions sit in the left column and get 5 dp on the right, odd ones 5 dp
                // on the left, which gives a 10 dp gutter. Position 4, for instance, is in the
                // left column. Every item gets 13 dp below it.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = SmartUtil.dp2px(5);
                } else {
                    outRect.left = SmartUtil.dp2px(5);
                }
            }
        });
    }

    @Override
    public void loadHttp(int pageNumber) {
        // viewModel is created in initData, so this must not run before it; results arrive through
        // the LiveData observed there, not as a return value.
        viewModel.loadLiveList(this, 6, pageNumber, null);
    }

    HomeFragmentViewModel homeFragmentViewModel;
    ReservationDialog reservationDialog;

    @Override
    protected void initData() {
        homeFragmentViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
        // The category is set before any load, so the first request already carries it.
        viewModel.category = getArguments() == null ? null : getArguments().getString("class_id");
        // Each delivered page calls finishRefresh and replaces both dataBeansDate and the
        // adapter's list.
        viewModel.getLiveDataLive().observe(this, array -> {
            finishRefresh();
            dataBeansDate = array;
            setAdapterList(array);
        });
        // hideDialog runs whether or not a room came back, so the loading dialog closes even on an
        // empty result.
        viewModel.getLiveDataLiveRoom().observe(this, bean -> {
            if (bean != null) {
                LiveUserRoomActivity.Start(getContext(), bean);
            }
            hideDialog();
        });
        // Only a true result closes the reservation dialog; a false one leaves it open.
        viewModel.getAppointmentLiveData().observe(this, booked -> {
            if (booked) {
                if (reservationDialog != null) {
                    reservationDialog.dismiss();
                }
            }
        });
        viewModel.getSqureBannerLiveData().observe(this, data -> {
            homeBannerView.setBannerPic(data);
        });
        viewModel.loadBannerSqure(this, 4);
        // The observers are registered first, so the banner and the first page are received once
        // they load.
        showLoading();
        loadHttp(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The cached list is emptied, and page 1 is reloaded together with the banner.
        if (dataBeansDate != null)
            dataBeansDate.clear();
        loadHttp(1);
        viewModel.loadBannerSqure(this, 4);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The adapter's page counter is advanced before loading, so a list on page 1 asks for page
        // 2.
        liveListAdapter.setPageNumber(liveListAdapter.getPageNumber() + 1);
        loadHttp(liveListAdapter.getPageNumber());
    }


    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An is_live value of 1 means the host is streaming: a loading dialog is shown and entry
        // is requested by show_id. Otherwise the host's profile is fetched by user_id for booking.
        if (liveListAdapter.getItem(position).is_live == 1) {
            showDialog();
            loadGoLiveList(this, liveListAdapter.getItem(position).show_id);
        } else {

            loadUserInfoLiveDataFool(this, liveListAdapter.getItem(position).user_id);
        }
    }

    public void loadUserInfoLiveDataFool(LifecycleOwner viewLifecycleOwner, String id) {

        EasyHttp.get(viewLifecycleOwner)
                .api(new UserInfoApi(id))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        // A null payload ends the flow silently. On success, the preset messages
                        // are loaded, and a dialog is built and shown each time that list is
                        // delivered.
                        if (data.getData() != null) {

                            homeFragmentViewModel.loadmessageListsBean(getViewLifecycleOwner(), "1").observe(getViewLifecycleOwner(), messages -> {
                                reservationDialog = new ReservationDialog.Builder(getContext())
                                        .setAnimStyle(BaseDialog.ANIM_IOS)
                                        .setListener(new ReservationDialog.OnListener() {
                                            @Override
                                            public String getCaptchaUrl() {
                                                // The dialog is given no captcha address.
                                                return null;
                                            }

                                            @Override
                                            public void onConfirm(BaseDialog dialog, String message, String time) {
                                                // Books an appointment for the host's id using the
                                                // time and message the user picked.
                                                viewModel.loadAppointmentLiveData(getViewLifecycleOwner(), data.getData().id, time, message);
                                            }
                                        })
                                        .build();
                                reservationDialog.show();
                                reservationDialog.setUserInfo(data.getData());
                                List<String> list = new ArrayList<>();
                                // The message texts are copied into a plain list; a null or empty
                                // result gives the dialog an empty list.
                                if (messages != null && messages.size() > 0) {
                                    for (messageListsBean.DataBean dataBean : messages) {
                                        list.add(dataBean.message);
                                    }
                                }
                                reservationDialog.setList(list);
                            });
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed profile request shows the exception message as a toast and
                        // opens no dialog.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void loadGoLiveList(LifecycleOwner viewLifecycleOwner, String showId) {

        EasyHttp.post(viewLifecycleOwner)
                .api(new GoLiveRoomPostApi(showId))
                .request(new HttpCallback<HttpData<GoLiveRoomBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<GoLiveRoomBean> data) {
                        // Both callbacks first close the loading dialog opened in onItemClick, and
                        // a null payload opens no room.
                        hideDialog();
                        if (data.getData() != null) {
                            LiveUserRoomActivity.Start(getContext(), data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
