/*
 * Search screen for live listings with two grids: recommendations load on start, 20 per page, and
 * search results come in when the keyboard's search action fires with non-empty text. Tapping a
 * listing either opens its live room or fetches the user's info, which then builds a reservation
 * dialog filled with a message list. Each ViewModel result arrives through an observer registered
 * in initData, which also creates the viewModel that the click, search and paging code in initView
 * use. Pull-to-refresh and load-more choose what to fetch by whether the search box is empty, and
 * each adapter keeps its own page number.
 */
package com.evteria.quwen.ui.live.activity;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.messageListsBean;
import com.evteria.quwen.ui.dialog.ReservationDialog;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.live.ViewModel.LiveListViewModel;
import com.evteria.quwen.ui.live.adapter.LiveListAdapter;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MyActivity implements OnRefreshLoadMoreListener, StatusAction {
    /**
     * Set to true when a search returns no results.
     */
    private boolean isLayoutSearch=false;
    private boolean isLayoutRecommend=false;
    private EditText search;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout line;
    private RecyclerView mRecyclerViewFollow;
    private RecyclerView mRecyclerViewRecommend;
    /**
     * adapterSearch feeds recyclerView_follow and adapterRecommend feeds recyclerView_recommend;
     * onLoadMore and onRefresh read and advance each adapter's page number.
     */
    private LiveListAdapter adapterSearch;
    private LiveListAdapter adapterRecommend;
    LiveListViewModel viewModel;
    /**
     * Created anew each time user info arrives; the appointment observer dismisses the current
     * one.
     */
    private ReservationDialog reservationDialog;
    private HomeFragmentViewModel homeFragmentViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        search = findViewById(R.id.search);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        line = findViewById(R.id.line);
        mRecyclerViewFollow = findViewById(R.id.recyclerView_follow);
        mRecyclerViewRecommend = findViewById(R.id.recyclerView_recommend);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        //搜索
        adapterSearch = new LiveListAdapter(getContext());
        adapterRecommend = new LiveListAdapter(getContext());
        // A listing with is_live == 1 shows the loading dialog and requests its room by show_id,
        // and the live-room observer opens the room. Any other value requests user info by
        // user_id, which leads to the reservation dialog.
        adapterSearch.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (adapterSearch.getItem(position).is_live == 1) {
                showDialog();
                viewModel.loadGoLiveList(SearchActivity.this,adapterSearch.getItem(position).show_id);
            } else {
                viewModel.loadUserInfoLiveData(SearchActivity.this,adapterSearch.getItem(position).user_id);
            }
        });
        // Same branching as the search grid, applied to recommendation items.
        adapterRecommend.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (adapterRecommend.getItem(position).is_live == 1) {
                showDialog();
                viewModel.loadGoLiveList(SearchActivity.this,adapterRecommend.getItem(position).show_id);
            } else {
                viewModel.loadUserInfoLiveData(SearchActivity.this,adapterRecommend.getItem(position).user_id);
            }
        });
        mRecyclerViewFollow.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Every item gets 13dp below it. Even positions, the left column, get 5dp on the right and
        // odd positions get 5dp on the left, so neighbours are 10dp apart. Position 4, for
        // example, is in the left column and gets a 5dp right inset.
        mRecyclerViewFollow.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SmartUtil.dp2px(13);
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = SmartUtil.dp2px(5);
                } else {
                    outRect.left = SmartUtil.dp2px(5);
                }
            }
        });
        //推荐
        mRecyclerViewRecommend.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRecyclerViewRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SmartUtil.dp2px(13);
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = SmartUtil.dp2px(5);
                } else {
                    outRect.left = SmartUtil.dp2px(5);
                }
            }
        });
        mRecyclerViewFollow.setAdapter(adapterSearch);
        mRecyclerViewRecommend.setAdapter(adapterRecommend);


        // Only the keyboard's search action starts a search; typing alone sends no request.
        watchSearch();
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void watchSearch() {
        // Returning true consumes the search action; other actions return false and keep their
        // default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the text is checked, so it also closes on an empty
                // query.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty query shows a toast and sends no request.
                if (TextUtils.isEmpty(search.getText().toString())) {
                    ToastUtils.show("请输入搜索内容");
                    return true;
                }
                showDialog();
                // A new search from the keyboard always asks for page 1.
                loadHttp(1, search.getText().toString());
                return true;
            }
            return false;
        });
    }


    @Override
    protected void initData() {
        // Both ViewModels are scoped to this activity, so they survive configuration changes
        // together with it.
        homeFragmentViewModel = new ViewModelProvider(SearchActivity.this).get(HomeFragmentViewModel.class);
        viewModel = new ViewModelProvider(SearchActivity.this).get(LiveListViewModel.class);
        // The loading dialog is hidden whether or not a room came back, so a null result still
        // clears it.
        viewModel.getLiveDataLiveRoom().observe(SearchActivity.this, goLiveRoomBean -> {
            if (goLiveRoomBean != null) {
                LiveUserRoomActivity.Start(getContext(), goLiveRoomBean);
            }
            hideDialog();
        });
        // A true result means the appointment went through; this is reached only from the dialog's
        // confirm, after the dialog exists.
        viewModel.getAppointmentLiveData().observe(SearchActivity.this,aBoolean -> {
            if (aBoolean){
                reservationDialog.dismiss();
            }
        });
        // The message list is requested with "1", and each list it emits builds and shows a fresh
        // reservation dialog for this user.
        viewModel.getUserInfoLiveData().observe(SearchActivity.this, userInfoBean -> {
            if (userInfoBean != null) {
               homeFragmentViewModel.loadmessageListsBean(this,"1").observe(this,list->{
                   reservationDialog =
                           new ReservationDialog.Builder(getContext())
                           .setAnimStyle(BaseDialog.ANIM_IOS)
                           .setListener(new ReservationDialog.OnListener() {
                               @Override
                               public void onConfirm(BaseDialog dialog, String message, String date) {

                                   // Confirming sends the user's id together with the chosen date
                                   // and message.
                                   viewModel.loadAppointmentLiveData(SearchActivity.this,
                                           userInfoBean.id,date,message);
                               }

                               @Override
                               public String getCaptchaUrl() {
                                   return null;
                               }
                           }).build();
                   reservationDialog.show();
                   reservationDialog.setUserInfo(userInfoBean);
                   List<String> strings=new ArrayList<>();
                   // A null or empty list leaves the dialog with an empty list of strings.
                   if (list!=null&& list.size()>0){
                       for (messageListsBean.DataBean e:list){
                           strings.add(e.message);
                       }
                   }
                   reservationDialog.setList(strings);
               });
            }
        });
        // Zero results show a toast and leave the grid as it was. Twenty or more, a full page,
        // hide the recommendation grid so load-more pages through search results. With 1 to 19
        // results, say 7, recommendations stay visible under the search grid. Any non-empty result
        // hides the divider line.
        viewModel.getLiveDataLive().observe(SearchActivity.this, data -> {
            hideDialog();
            if (data != null) {
                if (data.size() == 0) {
                    ToastUtils.show("暂无搜索结果");
                    isLayoutSearch=true;
                } else if (data.size() >= 20) {
                    findViewById(R.id.line).setVisibility(View.GONE);
                    adapterSearch.setData(data);
                    mRecyclerViewRecommend.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.line).setVisibility(View.GONE);
                    adapterSearch.setData(data);
                }
            }
        });
        // Ends any refresh or load-more animation first, then shows the divider only when
        // recommendations came back.
        viewModel.getLiveDataLiveRecommend().observe(SearchActivity.this, data -> {
            finishRefresh();
            hideDialog();
            if (data != null) {
                if (data.size() == 0) {
                    findViewById(R.id.line).setVisibility(View.GONE);
                } else {
                    adapterRecommend.setData(data);
                    findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
            }
        });

        // Loads the first page of 20 recommendations as soon as the screen opens.
        showDialog();
        viewModel.loadLiveListRecommend(SearchActivity.this, 20, 1);


    }

    /**
     * Page size is fixed at 20; number is the page to load, starting at 1.
     */
    public void loadHttp(int number, String key) {
        viewModel.loadLiveList(SearchActivity.this, 20, number, key);
    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }

    private void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * The page number is advanced before the request. With an empty box the next recommendation
     * page loads. With a query and at least 20 search results the next search page loads;
     * otherwise recommendations advance. For example, 12 search results mean load-more fetches
     * recommendation page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(search.getText().toString())) {
            //推荐
            adapterRecommend.setPageNumber(adapterRecommend.getPageNumber() + 1);
            viewModel.loadLiveListRecommend(SearchActivity.this, 20, adapterRecommend.getPageNumber());
        } else {
            if (adapterSearch.getData() != null) {
                if (adapterSearch.getData().size() >= 20) {
                    adapterSearch.setPageNumber(adapterSearch.getPageNumber() + 1);
                    loadHttp(adapterSearch.getPageNumber(), search.getText().toString());
                } else {
                    adapterRecommend.setPageNumber(adapterRecommend.getPageNumber() + 1);
                    viewModel.loadLiveListRecommend(SearchActivity.this, 20, adapterRecommend.getPageNumber());
                }
            } else {
                adapterRecommend.setPageNumber(adapterRecommend.getPageNumber() + 1);
                viewModel.loadLiveListRecommend(SearchActivity.this, 20, adapterRecommend.getPageNumber());
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(search.getText().toString())) {
            showDialog();
            adapterRecommend.setPageNumber(1);
            viewModel.loadLiveListRecommend(SearchActivity.this, 20, 1);
        } else {
            showDialog();
            adapterRecommend.setPageNumber(1);
            viewModel.loadLiveListRecommend(SearchActivity.this, 20, 1);
            adapterSearch.setPageNumber(1);
            loadHttp(adapterSearch.getPageNumber(), search.getText().toString());
        }

    }
}
