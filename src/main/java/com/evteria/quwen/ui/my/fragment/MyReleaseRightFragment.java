/*
 * Lists the user's questions twenty per page inside MyReleaseActivity. loadHttp posts
 * MylistsDataApi for the requested page, calls finishRefresh on both outcomes and hands the
 * response list to setAdapterList. initData and pull-to-refresh both start from page 1.
 */
package com.evteria.quwen.ui.my.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.bean.MylistsDataBean;
import com.evteria.quwen.ui.home.wyz.http.MylistsDataApi;
import com.evteria.quwen.ui.my.adapter.ReleaseRightAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *    desc   : 我的提问（动态页的右页）
 */
public class MyReleaseRightFragment extends MySmartRefreshLayoutFragment<MylistsDataBean.DataBean> {

    public static MyReleaseRightFragment getInstance() {
        return new MyReleaseRightFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_list_fragment;
    }

    @Override
    public MyAdapter<MylistsDataBean.DataBean> getAdapter() {
        // Row binding lives in ReleaseRightAdapter; this fragment only supplies the data.
        return new ReleaseRightAdapter(getContext());
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        loadHttp(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The base refresh handling runs first, then page 1 is requested again.
        super.onRefresh(refreshLayout);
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
                        // On failure the current rows are left as they are, and the error text is
                        // shown as a toast.
                        finishRefresh();
                        toast(e.getMessage());
                    }
                });
    }
}
