/*
 * Shows the user's points balance and a paged list of point records. The balance comes from the
 * cached login. The list comes from IntegralRecordApi, 10 items per page, using the page number
 * the adapter holds. Pull-to-refresh resets that page to 1 and load-more adds one before loadHttp
 * runs. The reply then replaces or extends the adapter's data, and the adapter's page number is
 * the only state shared between these steps.
 */
package com.evteria.quwen.ui.activity;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.DialogPop;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.IntegralRecordApi;
import com.evteria.quwen.http.response.IntegralVO;
import com.evteria.quwen.ui.adapter.IntegralAdapter;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * StatusAction draws its empty and complete states in the layout returned by getHintLayout.
 */
public class IntegralAct extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {
    private TextView mTvIntegral;
    private TextView mTvRule;
    private IntegralAdapter integralAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_integral;
    }

    @Override
    protected void initView() {
        mTvIntegral = findViewById(R.id.mTvIntegral);
        mTvRule = findViewById(R.id.mTvRule);
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        integralAdapter = new IntegralAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(integralAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        DialogPop.showPop((AppCompatActivity) getActivity(), 6);


    }

    @Override
    protected void initData() {
        // The balance is set once from the cached login; list loads never update it.
        mTvIntegral.setText(MyUserInfo.getInstance().getLogin().getIntegral() + "");

        loadHttp();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, because loadHttp reads the number from the
        // adapter.
        integralAdapter.setPageNumber(integralAdapter.getPageNumber() + 1);
        loadHttp();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        integralAdapter.setPageNumber(1);
        loadHttp();
    }

    /**
     * One callback serves both gestures, so both indicators are stopped whichever one started the
     * load.
     */
    protected void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    private void loadHttp() {
        EasyHttp.get(this)
                .api(new IntegralRecordApi(10, integralAdapter.getPageNumber()))
                .request(new OnHttpListener<HttpData<IntegralVO>>() {
                    @Override
                    public void onSucceed(HttpData<IntegralVO> result) {
                        finishRefresh();
                        // The rule text is re-rendered from HTML on every successful page, not
                        // only the first.
                        mTvRule.setText(Html.fromHtml(result.getData().getTitle()));
                        // Page 1 replaces the list and chooses between the complete and empty
                        // states; a missing list is passed on to setData as null.
                        if (integralAdapter.getPageNumber() == 1) {
                            if (result.getData().getLists() != null &&
                                    !result.getData().getLists().getData().isEmpty()) {
                                showComplete();
                            } else {
                                showEmpty();
                            }
                            integralAdapter.setData(result.getData().getLists() != null ? result.getData().getLists().getData() : null);
                        } else {
                            // A later page that is missing or empty ends load-more: if page 3
                            // returns no items, the footer shows there is no more data.
                            if (result.getData().getLists() == null || result.getData().getLists().getData() == null ||
                                    result.getData().getLists().getData().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            integralAdapter.addData(result.getData().getLists() != null ? result.getData().getLists().getData() : null);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        // Both indicators stop, and the page a failed load-more asked for is
                        // asked for again next time.
                        finishRefresh();
                        // Page 1 is never rolled back, so a failed refresh stays on page 1.
                        if (integralAdapter.getPageNumber() > 1) {
                            integralAdapter.setPageNumber(integralAdapter.getPageNumber() - 1);
                        }
                    }

                });
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

}
