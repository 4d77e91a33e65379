/*
 * Shows a paged list of comments for the id passed in the intent, on top of
 * MySmartRefreshLayoutActivity, which supplies the adapter, recycler setup, page loading and title
 * through the overridden methods. loadHttp passes the page and id to the view model, together with
 * the fixed value 7. Each list the live data delivers ends the refresh and is handed to
 * setAdapterList. The title shows the comment count from the intent, so 12 gives "主播评价(12)".
 */
package com.evteria.quwen.ui.user.activity;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.CommentBean;
import com.evteria.quwen.ui.user.adapter.EvaluationAdapter;
import com.evteria.quwen.ui.user.viewmodel.EvaluationViewModel;

import java.util.List;

public class EvaluationActivity extends MySmartRefreshLayoutActivity<CommentBean.DataBean> {

    private  EvaluationViewModel viewModel;
    private EvaluationAdapter evaluationAdapter;
    private int comments_count;

    @Override
    public MyAdapter<CommentBean.DataBean> getAdapter() {
        evaluationAdapter = new EvaluationAdapter(this);
        return evaluationAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView wrapRecyclerView) {
        wrapRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int page) {
        viewModel.loadLiveList(this, 7, page, getIntent().getStringExtra("id"));
    }

    @Override
    public String getTitleStr() {
        // A missing extra falls back to 0, which gives "主播评价(0)".
        comments_count = getIntent().getIntExtra("comments_count", 0);
        Log.d("TAG", "initView: "+comments_count);
        return "主播评价(" +comments_count+ ")";
    }

    @Override
    protected void initData() {
        // loadHttp uses viewModel, so it is created and observed here before the first page is
        // requested.
        viewModel = new ViewModelProvider(this).get(EvaluationViewModel.class);
        viewModel.getLiveDataLive().observe(this, new Observer<List<CommentBean.DataBean>>() {
            @Override
            public void onChanged(List<CommentBean.DataBean> commentBeans) {
                finishRefresh();
                setAdapterList(commentBeans);
            }
        });
        showLoading();
        loadHttp(1);
    }
}
