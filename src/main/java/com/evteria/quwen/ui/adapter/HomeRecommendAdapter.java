/*
 * Shows recommended home items in a list, loading each item's image into the row's cover view with
 * Glide.
 */
package com.evteria.quwen.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.response.HomeRecommendBean;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeRecommendBean, BaseViewHolder> {
    public HomeRecommendAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendBean item) {
        // Passing null to placeholder means no drawable is shown while the image loads. The cover
        // stays empty until the load completes.
        Glide.with(mContext).load(item.getImage()).placeholder(null).into((ImageView) helper.getView(R.id.mIvCover));
    }
}
