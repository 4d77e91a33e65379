/*
 * Turns blacklist entries into rows from the item_black_list layout, each showing a circle-cropped
 * avatar and a nickname. Each row's cancel view passes taps to the item click listener held by the
 * base adapter, along with the row position, so the owner decides what happens to that entry.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.BlackListBean;

public class AccountBlackListAdapter extends MyAdapter<BlackListBean.DataBean> {

    private  Context context;
    private  int type;

    public AccountBlackListAdapter(Context context,int type) {
        super(context);
        this.context = context;
        this.type =type;
    }

    @Override
    public AccountBlackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountBlackListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView icon;
        private TextView name;
        private View cancel;

        private ViewHolder() {
            super(R.layout.item_black_list);

            icon = findViewById(R.id.image);
            name = findViewById(R.id.name);
            cancel = findViewById(R.id.cancel);

        }

        @Override
        public void onBindView(final  int position) {
            BlackListBean.DataBean listBean = getItem(position);
            name.setText(listBean.user_nickname);

            // The load is tied to the context given at construction, and circleCrop rounds the
            // avatar; Glide drops any earlier request on a recycled ImageView when a new one
            // targets it.
            Glide.with(context).load(listBean.avatar).apply(new RequestOptions().circleCrop()).into(icon);

            // A new listener is set on every bind so the captured position matches the item now
            // shown; the owner must have registered an item click listener before the first tap.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(mRecyclerView,getItemView(),position);
                }
            });

        }
    }
}
