/*
 * Shows the user's grab-order records as a paged list with pull to refresh and load more. initView
 * builds the list and registers this activity for refresh events. initData creates the view model,
 * adds the spacing decoration, observes the record LiveData and asks for page 1. The adapter's
 * page number is the state the handlers share: refresh and onResume reset it to 1, and load more
 * raises it by one. The observer reads it to decide whether a result replaces the list or is
 * appended.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.UiUtlis;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.home.wyz.ResponderAdapter;
import com.evteria.quwen.ui.home.wyz.bean.ResponderDataBean;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 描述: 抢单记录页
 */
public class ResponderActivity extends MyActivity  implements OnRefreshLoadMoreListener, StatusAction {



    private RecyclerView mResponderRecycle;
    private SmartRefreshLayout mRefreshLayout;
    private ResponderAdapter mAdapter ;
    /**
     * Created in initData; until then onResume skips its reload.
     */
    private HomeFragmentViewModel homeFragmentViewModel;
    private final static String TAG ="ResponderActivity" ;
    /**
     * Grows on each refresh and load more; not read.
     */
    private int limit=20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_responder;
    }

    @Override
    protected void initView() {
        mResponderRecycle = findViewById(R.id.responder_recycle);
        mRefreshLayout = findViewById(R.id.responder_layout);
        mAdapter = new ResponderAdapter(this);

        mResponderRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mResponderRecycle.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter!=null)mAdapter.setPageNumber(1);
        // Returning to the page resets to page 1 and reloads, so the observer replaces the list.
        if (homeFragmentViewModel!=null)  homeFragmentViewModel.loadResponderPublishList(this, 7, mAdapter.getPageNumber());
    }

    /**
     * One observer handles both refresh and load more results, so both indicators are stopped
     * whatever started the request.
     */
    protected void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        homeFragmentViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        // Each item gets a 10 dp bottom gap, and the list background is filled grey underneath so
        // the gaps show as separators.
        mResponderRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (getContext() != null) {
                    outRect.bottom = UiUtlis.dp2px(getContext(), 10);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // onDraw runs before the items are drawn, so this colour fills only the gaps
                // between them.
                c.drawColor(Color.parseColor("#F8F8F8"));
            }
        });
        //抢单记录
        homeFragmentViewModel.getresponderPublishLiveData().observe(this, new Observer<List<ResponderDataBean.DataBean>>() {
            @Override
            public void onChanged(List<ResponderDataBean.DataBean> data) {
                finishRefresh();
                // The page number was set before the request went out, so it tells which kind of
                // request this result answers.
                if (mAdapter.getPageNumber() == 1) {
                    //第一页正常获取数据
                    if (data != null && !data.isEmpty()) showComplete();
                    else showEmpty();
                    mAdapter.setData(data);
                } else {
                    //不用显示空布局，直接没有更多加载
                    if (data == null || data.isEmpty())
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mAdapter.addData(data);
                }
            }
        });
        //发布的数据（请求网络）
        homeFragmentViewModel.loadResponderPublishList(this, 7, 1);
    }
    @Override
    public void onRightClick(View view) {
        //跳转抢单管理页
        startActivity(new Intent(this, ResponderAdministrationActivity.class));
        // The record page closes itself once the management page opens.
        finish();
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        limit+=5;
        // The page number is raised before the request so the observer treats the result as a
        // later page and appends it.
        mAdapter.setPageNumber(mAdapter.getPageNumber()+1);
        homeFragmentViewModel.loadResponderPublishList(this, 7, mAdapter.getPageNumber());
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        limit+=5;
        // Resetting to 1 makes the observer replace the list and recheck the empty state.
        mAdapter.setPageNumber(1);
        homeFragmentViewModel.loadResponderPublishList(this,7,  mAdapter.getPageNumber());
    }
    @Override
    public HintLayout getHintLayout() {
        //返回状态提示布局
        return findViewById(R.id.hint_layout);
    }
}
