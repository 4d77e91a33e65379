/*
 * Shows a profit summary (answers, mic, contribution, today, this month) and a paged log list with
 * pull-to-refresh and load-more. Two `AnchorProfitViewModel` streams feed it: one fills the
 * summary text, the other fills the list. The page number lives in the adapter. `onRefresh` resets
 * it to 1, `onLoadMore` increments it, and the list observer reads it to choose between replacing
 * and appending. Tapping a log row opens the detail screen with that row's date and month.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.adapter.ProfitAdapter;
import com.evteria.quwen.ui.my.viewmodel.AnchorProfitViewModel;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ProfitAdministrationActivity extends MyActivity
                                        implements BaseAdapter.OnItemClickListener,
                                                        StatusAction,
                                                        OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;

    private TextView tvAnswer;
    private TextView tvLianmai;
    private TextView tvContribution;
    private TextView tvProfit;
    private TextView tvMouth;


    private ProfitAdapter profitAdapter;

    /**
     * Used to end refresh and load-more and to mark the end of the data when a later page comes
     * back empty.
     */
    private SmartRefreshLayout mRefreshLayout;

    private AnchorProfitViewModel anchorProfitViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProfitAdministrationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit_administration;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        tvAnswer = findViewById(R.id.tv_answer);
        tvLianmai = findViewById(R.id.tv_lianmai);
        tvContribution = findViewById(R.id.tv_contribution);
        tvProfit = findViewById(R.id.tv_profit);
        tvMouth = findViewById(R.id.tv_mouth);

        profitAdapter = new ProfitAdapter(this);
        profitAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(profitAdapter);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        anchorProfitViewModel = new ViewModelProvider(this).get(AnchorProfitViewModel.class);
        anchorProfitViewModel.getLiveDataAnchorProfit().observe(this, dataBean -> {
            // The summary views are filled only when data arrives; a null result just hides the
            // dialog.
            hideDialog();
            if (dataBean != null){
                // Appending `""` turns each value into a string before it is passed to `setText`.
                tvAnswer.setText(dataBean.answer + "");
                tvLianmai.setText(dataBean.mic + "");
                tvContribution.setText(dataBean.contribution +"");
                Log.d("TAG", "initData: "+dataBean.today);
                tvProfit.setText(dataBean.today +"");
                tvMouth.setText("本月收益："+dataBean.month );
            }
        });

        anchorProfitViewModel.getLiveDataLog().observe(this, list -> {
            finishRefresh();
            // The adapter's current page decides what happens. On page 1 the data replaces the
            // list and the empty or complete hint is shown. On later pages the data is appended.
            // For example, `onLoadMore` moves page 1 to 2, and an empty page 2 then turns off
            // further loading.
            if (profitAdapter.getPageNumber() == 1){
                if (list == null || list.isEmpty()){
                    showEmpty();
                }else {
                    showComplete();
                }
                profitAdapter.setData(list);
            }else {
                if (list == null || list.isEmpty()){
                    // The page number is not decremented here, so it stays at the page that came
                    // back empty.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                profitAdapter.addData(list);
            }
        });
        showLoading();
        // Every `loadLog` call in this class uses a page size of 6. The first load asks for page
        // 1.
        anchorProfitViewModel.loadLog(this,6,1);
        anchorProfitViewModel.loadAnchorProfit(this);
    }

    /**
     * The same observer handles both refresh and load-more, so both indicators are ended together.
     */
    protected void finishRefresh() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The keys "data" and "mouth" must match what `ProfitAdministrationDetailedActivity` reads
        // from its intent. "data" carries the row's `date` and "mouth" carries its `month`.
        startActivity(new Intent(this,ProfitAdministrationDetailedActivity.class)
                .putExtra("data",profitAdapter.getItem(position).date)
                .putExtra("mouth",profitAdapter.getItem(position).month)
        );
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, so when the response arrives the observer
        // sees a page above 1 and appends.
        profitAdapter.setPageNumber(profitAdapter.getPageNumber() + 1);
        anchorProfitViewModel.loadLog(this,6,profitAdapter.getPageNumber());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the observer replace the list and re-evaluate the empty hint.
        profitAdapter.setPageNumber(1);
        anchorProfitViewModel.loadLog(this,6,profitAdapter.getPageNumber());
    }
}
