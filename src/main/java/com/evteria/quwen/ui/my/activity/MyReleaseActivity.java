package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.bean.MylistsDataBean;
import com.evteria.quwen.ui.home.wyz.http.MylistsDataApi;
import com.evteria.quwen.ui.my.adapter.ReleaseRightAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 *    desc   : 我的提问
 */
public final class MyReleaseActivity extends MySmartRefreshLayoutActivity<MylistsDataBean.DataBean> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyReleaseActivity.class));
    }

    @Override
    public String getTitleStr() {
        return "我的提问";
    }

    @Override
    public MyAdapter<MylistsDataBean.DataBean> getAdapter() {
        return new ReleaseRightAdapter(this);
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        showLoading();
        loadHttp(1);
    }

    @Override
    public void loadHttp(int page) {
        EasyHttp.post(this)
                .api(new MylistsDataApi(20, page))
                .request(new HttpCallback<HttpData<MylistsDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<MylistsDataBean> data) {
                        finishRefresh();
                        setAdapterList(data.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        toast(e.getMessage());
                        setAdapterList(null);
                    }
                });
    }
}
