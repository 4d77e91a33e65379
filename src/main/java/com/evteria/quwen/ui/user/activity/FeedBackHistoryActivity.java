/*
 * Shows the user's feedback history, with time, text and attached pictures, ten entries per page.
 * initData shows the loading state and requests page 1. loadHttp passes the page to
 * BackHistoryApi, calls finishRefresh on both outcomes and hands the list to setAdapterList, or
 * null after a failure. Each row parses its thumb JSON array into a NineGridView through
 * NineGridViewClickAdapter.
 */
package com.evteria.quwen.ui.user.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.BackHistoryApi;
import com.evteria.quwen.http.response.BackFeedHistoryListBean;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;

/**
 *    desc   : 我的反馈记录
 */
public class FeedBackHistoryActivity extends MySmartRefreshLayoutActivity<BackFeedHistoryListBean.DataBean> {

    @Override
    public String getTitleStr() {
        return "反馈记录";
    }

    @Override
    public MyAdapter<BackFeedHistoryListBean.DataBean> getAdapter() {
        return new HistoryAdapter();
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
                .api(new BackHistoryApi().setvalue("10", page))
                .request(new HttpCallback<HttpData<BackFeedHistoryListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<BackFeedHistoryListBean> data) {
                        finishRefresh();
                        setAdapterList(data.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        toast(e.getMessage());
                        setAdapterList(null);
                    }
                });
    }

    private final class HistoryAdapter extends MyAdapter<BackFeedHistoryListBean.DataBean> {

        HistoryAdapter() {
            super(FeedBackHistoryActivity.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            /**
             * Field initializers run after the super call with the row layout, so itemView is set
             * when they look up the views.
             */
            private final TextView mTimeView = itemView.findViewById(R.id.tv_history_time);
            private final TextView mContentView = itemView.findViewById(R.id.tv_history_content);
            private final NineGridView mPicsView = itemView.findViewById(R.id.ngv_history_pics);

            ViewHolder() {
                super(R.layout.item_feed_back_history);
            }

            @Override
            public void onBindView(int position) {
                BackFeedHistoryListBean.DataBean item = getItem(position);
                mTimeView.setText(item.create_time);
                mContentView.setText(item.content);
                ArrayList<ImageInfo> pics = new ArrayList<>();
                // thumb holds a JSON array of URLs. A null value, or text not starting with "[",
                // leaves the grid empty: "[\"a.jpg\"]" gives one picture, while "a.jpg" gives
                // none.
                if (item.thumb != null && item.thumb.startsWith("[")) {
                    for (String url : JSON.parseArray(item.thumb, String.class)) {
                        ImageInfo info = new ImageInfo();
                        // The same URL serves both the small cell and the full-size image.
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        pics.add(info);
                    }
                }
                // A new adapter is set on every bind, so a recycled row never keeps the previous
                // entry's pictures.
                mPicsView.setAdapter(new NineGridViewClickAdapter(getContext(), pics));
            }
        }
    }
}
