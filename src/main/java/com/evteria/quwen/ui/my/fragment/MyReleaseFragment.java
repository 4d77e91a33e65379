/*
 * Lists the user's own posts ten per page and lets each one be deleted. loadHttp requests the
 * given page, and both initData and pull-to-refresh ask for page 1. finishRefresh is called on
 * both outcomes, and a successful response list goes to setAdapterList. Each row's delete link is
 * wired in getAdapter to delete, which posts the item id and removes the row only after the server
 * succeeds.
 */
package com.evteria.quwen.ui.my.fragment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.MyReleasePostApi;
import com.evteria.quwen.http.request.ReleaseLeftGetApi;
import com.evteria.quwen.http.response.ReleaseLeftBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *    desc   : 我的动态：自己发布的动态，可删除
 */
public class MyReleaseFragment extends MySmartRefreshLayoutFragment<ReleaseLeftBean.DataBean> {

    public static MyReleaseFragment getInstance() {
        return new MyReleaseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_release_fragment;
    }

    @Override
    public MyAdapter<ReleaseLeftBean.DataBean> getAdapter() {
        ReleaseAdapter adapter = new ReleaseAdapter(getContext());
        // The listener is attached by child view id, so every row's delete link passes its adapter
        // position to delete.
        adapter.setOnChildClickListener(R.id.tv_release_delete, (recyclerView, view, position) -> delete(adapter, position));
        return adapter;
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
        super.onRefresh(refreshLayout);
        loadHttp(1);
    }

    @Override
    public void loadHttp(int page) {
        EasyHttp.post(this)
                .api(new ReleaseLeftGetApi(10, page))
                .request(new HttpCallback<HttpData<ReleaseLeftBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ReleaseLeftBean> result) {
                        finishRefresh();
                        setAdapterList(result.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        toast(e.getMessage());
                    }
                });
    }

    /** Deletes the post at this row and takes the row away. */
    private void delete(ReleaseAdapter adapter, int position) {
        // The id is read when the request is built, so the post deleted is the one at this
        // position at click time.
        EasyHttp.post(this)
                .api(new MyReleasePostApi(adapter.getItem(position).id))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Removal uses the position captured at click time; when the last row
                        // goes, the empty state is shown.
                        adapter.removeItem(position);
                        if (adapter.getItemCount() == 0) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private final class ReleaseAdapter extends MyAdapter<ReleaseLeftBean.DataBean> {

        ReleaseAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            /**
             * Field initializers run after the super constructor call with the row layout and
             * before the rest of the constructor body, so the lookups search that row.
             */
            private final TextView mContent = findViewById(R.id.tv_release_content);
            private final TextView mTime = findViewById(R.id.tv_release_time);
            private final TextView mDelete = findViewById(R.id.tv_release_delete);

            ViewHolder() {
                super(R.layout.item_my_release);
            }

            @Override
            public void onBindView(int position) {
                // Only content and time are bound here; the delete link gets its click handling
                // from the adapter-level listener.
                mContent.setText(getItem(position).content);
                mTime.setText(getItem(position).created_at);
            }
        }
    }
}
