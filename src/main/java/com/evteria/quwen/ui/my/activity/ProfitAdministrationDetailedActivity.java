/*
 * Lists profit detail entries for one date, which arrives in the "data" extra, under a title built
 * from the "mouth" extra. `initData` reads the date, observes the detail stream, shows loading and
 * loads page 1. `loadHttp` asks for 20 entries per page for that date, and each list that arrives
 * ends the refresh and goes to `setAdapterList`.
 */
package com.evteria.quwen.ui.my.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.response.AnchorDetailedBean;
import com.evteria.quwen.ui.my.adapter.ProfitDetailedAdapter;
import com.evteria.quwen.ui.my.viewmodel.AnchorProfitViewModel;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ProfitAdministrationDetailedActivity extends MySmartRefreshLayoutActivity<AnchorDetailedBean.DataBean>
        implements OnRefreshLoadMoreListener, StatusAction {

    private ProfitDetailedAdapter profitDetailedAdapter;
    private AnchorProfitViewModel anchorProfitViewModel;
    /**
     * `loadHttp` sends this value, so it has to be set first; `initData` assigns it before calling
     * `loadHttp(1)`.
     */
    private String date;

    private String mouth;

    @Override
    public MyAdapter<AnchorDetailedBean.DataBean> getAdapter() {
        profitDetailedAdapter = new ProfitDetailedAdapter(this);
        return profitDetailedAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int page) {
        anchorProfitViewModel.loadAnchorDetailed(this,20,page,date);
    }

    @Override
    public String getTitleStr() {
        // If the "mouth" extra is missing, `getStringExtra` returns null and the `replaceFirst`
        // call below throws a `NullPointerException`.
        mouth = getIntent().getStringExtra("mouth");
        // strip only a leading zero, e.g. "03" -> "3", while "10" stays "10"
        mouth = mouth.replaceFirst("^0","");
        // For example, a month of "03" gives the title "3月收益明细".
        return mouth+"月收益明细";
    }



    @Override
    protected void initData() {
        date =  getIntent().getStringExtra("data");
        anchorProfitViewModel   = new ViewModelProvider(this).get(AnchorProfitViewModel.class);
        anchorProfitViewModel.getLiveDataAnchorDetailed().observe(this, new Observer<List<AnchorDetailedBean.DataBean>>() {
            @Override
            public void onChanged(List<AnchorDetailedBean.DataBean> list) {
                // Every emission, including an empty or null list, ends the refresh before the
                // list goes to the adapter.
                finishRefresh();
                setAdapterList(list);
            }
        });

        showLoading();
        loadHttp(1);
    }

}
