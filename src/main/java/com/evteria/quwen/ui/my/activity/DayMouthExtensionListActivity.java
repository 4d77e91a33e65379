/*
 * Lists earnings records for either today or this month, chosen by the "type" extra (DAY or
 * MOUTH), with pull-to-refresh and load-more. Each page is fetched through TeamlistsGetApi with
 * the page size, the page number and the type as text. Page 1 replaces the adapter's rows and
 * later pages are appended. Load-more raises the activity's page counter, refresh resets it, and a
 * failed later page steps it back.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.TeamlistsGetApi;
import com.evteria.quwen.http.response.TeamlistsBean;
import com.evteria.quwen.ui.my.adapter.DayMouthExtensionListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class DayMouthExtensionListActivity extends MyActivity implements OnRefreshLoadMoreListener {
    /**
     * These values are passed to start and are sent to the server as text.
     */
    public static final int DAY = 1;
    public static final int MOUTH = 2;
    private TitleBar title_bar;
    private int type=0;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView re_day_mouth;
    private DayMouthExtensionListAdapter adapter;

    private int page=1;
    /**
     * Nine records are requested per page.
     */
    private int pageSize=9;
    public static void start(Context context,int type){
        Intent intent=new Intent(context,DayMouthExtensionListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_mouth_extension_list;
    }

    @Override
    protected void initView() {
        title_bar = findViewById(R.id.title_bar);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        re_day_mouth=findViewById(R.id.re_day_mouth);

        // A missing extra falls back to DAY, and any other value, not only MOUTH, gets the month
        // title; for example type 3 is shown as the month list.
        type=getIntent().getIntExtra("type",DAY);
        if(type==DAY){
            title_bar.setTitle("本日收益记录");
        }else {
            title_bar.setTitle("本月收益记录");
        }

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        re_day_mouth.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same type the request uses.
        adapter=new DayMouthExtensionListAdapter(type);
        re_day_mouth.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        page=1;
        getData(pageSize,1);
    }

    /**
     * The page parameter hides the field of the same name, so the callbacks see the page this
     * request asked for. A reply is therefore placed by its own page even if the field has moved
     * on.
     */
    public void getData(int pageSize, int page) {
        EasyHttp.get(DayMouthExtensionListActivity.this)
                .api(new TeamlistsGetApi(pageSize,page,String.valueOf(type)))
                .request(new HttpCallback<HttpData<TeamlistsBean>>(null){


                    @Override
                    public void onSucceed(HttpData<TeamlistsBean> data) {
                        finishRefresh();
                        // Page 1 comes from the first load or a refresh and replaces the rows. Any
                        // higher page is appended.
                        if(page==1){
                            adapter.setNewData(data.getData().getData());
                        }else {
                            adapter.addData(data.getData().getData());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        // A failed later page is asked for again by the next load-more.
                        if (page > 1) {
                            // For example, load-more moves the field from 2 to 3; if page 3 fails,
                            // the field returns to 2, so the next load-more requests 3 again.
                            DayMouthExtensionListActivity.this.page = page - 1;
                        }
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised first so the request carries the new page.
        page++;
        getData(pageSize,page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the counter means the next load-more asks for page 2.
        page=1;
        getData(pageSize,1);
    }

    public void finishRefresh(){
        // Both indicators are stopped because this runs after either a refresh or a load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

}
