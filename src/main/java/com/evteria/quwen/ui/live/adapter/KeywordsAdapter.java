/*
 * Shows the titles of a live entry's keywords, one row per keyword, capped at two rows.
 */
package com.evteria.quwen.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.response.LiveListBean;

/**
 * describe：关键字列表
 */

public class KeywordsAdapter extends BaseQuickAdapter<LiveListBean.DataBean.Keywords, BaseViewHolder> {

    public KeywordsAdapter() {
        super(R.layout.item_keyword);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.DataBean.Keywords item) {
        helper.setText(R.id.mTvKeyword, item.getTitle());
    }

    @Override
    public int getItemCount() {
        // Three or more keywords still show only two rows, so 5 items give a count of 2, while 1
        // item keeps the base count.
        if (getData().size() <= 2)
            return super.getItemCount();
        return 2;
    }
}
