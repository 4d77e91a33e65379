/*
 * Lists the available tests and opens one when tapped. On start it logs in through TestLoginApi
 * and stores the token as "Bearer " plus the token under the "authorization" key in the default
 * MMKV. Only then does it load page 1. loadHttp fills the list through setAdapterList for each
 * page, and a tap opens TestCoverAct with that item's id.
 */
package com.evteria.quwen.ui.test;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.model.HttpRes;
import com.evteria.quwen.http.request.TestListApi;
import com.evteria.quwen.http.request.TestLoginApi;
import com.evteria.quwen.http.response.TestCategoryVO;
import com.evteria.quwen.http.response.TestLoginVO;
import com.evteria.quwen.ui.adapter.TestAdapter;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class TestListAct extends MySmartRefreshLayoutActivity<TestCategoryVO> implements BaseAdapter.OnItemClickListener {

    @Override
    public MyAdapter<TestCategoryVO> getAdapter() {
        // The adapter is also kept in testAdapter so that onItemClick can look up the tapped item.
        testAdapter = new TestAdapter(this);
        testAdapter.setOnItemClickListener(this);
        return testAdapter;
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadHttp(int page) {
        EasyHttp.get(this)
                .api(new TestListApi(page))
                .request(new HttpCallback<HttpRes<List<TestCategoryVO>>>(null) {
                    @Override
                    public void onSucceed(HttpRes<List<TestCategoryVO>> data) {
                        // finishRefresh runs on both success and failure, so the refresh indicator
                        // always stops.
                        setAdapterList(data.getData());
                        finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishRefresh();
                    }
                });
    }

    TestAdapter testAdapter;

    @Override
    protected void initData() {
        EasyHttp.post(this).api(new TestLoginApi()).request(new HttpCallback<HttpRes<TestLoginVO>>(null) {
            @Override
            public void onSucceed(HttpRes<TestLoginVO> data) {
                MMKV.defaultMMKV().putString("authorization", "Bearer " + data.getData().getToken());
                // The list loads only after a successful login, so a failed login leaves it empty.
                loadHttp(1);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String id = testAdapter.getItem(position).getId();
        Intent intent = new Intent(this, TestCoverAct.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return "测试";
    }
}
