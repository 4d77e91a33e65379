/*
 * Lists membership plans and marks one as chosen. The public pos field holds the chosen index, and
 * updateChoose changes it and rebinds every row. convert then compares each row's adapter position
 * with pos to choose the highlighted or normal style. Badges go on the first two positions only.
 */
package com.evteria.quwen.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.response.VipConfigVO;

public class VipAdapter extends BaseQuickAdapter<VipConfigVO.ListsVO.DataVO, BaseViewHolder> {

    /**
     * Index of the chosen row. It starts at 0, so the first plan is highlighted before any choice
     * is made.
     */
    public int pos = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    /**
     * Rebinds every row, not only the new one, so the previously chosen row also returns to the
     * normal style.
     */
    public void updateChoose(int position) {
        this.pos = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipConfigVO.ListsVO.DataVO item) {
        helper.setText(R.id.mTvTitle, item.getTitle());
        helper.setText(R.id.mTvAmount, item.getPrice());
        // For example, a discount of 8 shows "连麦打8折", and a free time of 30 shows "免费咨询30分钟".
        helper.setText(R.id.mTvDisCount, "连麦打" + item.getDiscount() + "折");
        helper.setText(R.id.mTvDuration, "免费咨询" + item.getFree_time() + "分钟");
        // Position 0 and position 1 each get their own badge text and are made visible. All later
        // positions hide the badge, so recycled rows drop it.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.mTvLabel, "热销");
            helper.setGone(R.id.mTvLabel, true);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.mTvLabel, "推荐");
            helper.setGone(R.id.mTvLabel, true);
        } else {
            helper.setGone(R.id.mTvLabel, false);
        }
        // Both branches set the same background and the same five text colors. A recycled row
        // therefore keeps no style from its earlier position. In the normal style, the discount
        // and duration texts use their own colors instead of light yellow.
        if (pos == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.mClItem, R.drawable.shape_vip_choose);
            helper.setTextColor(R.id.mTvTitle, ContextCompat.getColor(mContext, R.color.dark_yellow));
            helper.setTextColor(R.id.mTvUnit, ContextCompat.getColor(mContext, R.color.dark_yellow));
            helper.setTextColor(R.id.mTvAmount, ContextCompat.getColor(mContext, R.color.dark_yellow));
            helper.setTextColor(R.id.mTvDisCount, ContextCompat.getColor(mContext, R.color.dark_yellow));
            helper.setTextColor(R.id.mTvDuration, ContextCompat.getColor(mContext, R.color.dark_yellow));
        } else {
            helper.setBackgroundRes(R.id.mClItem, R.drawable.shape_vip_normal);
            helper.setTextColor(R.id.mTvTitle, ContextCompat.getColor(mContext, R.color.light_yellow));
            helper.setTextColor(R.id.mTvUnit, ContextCompat.getColor(mContext, R.color.light_yellow));
            helper.setTextColor(R.id.mTvAmount, ContextCompat.getColor(mContext, R.color.light_yellow));
            helper.setTextColor(R.id.mTvDisCount, ContextCompat.getColor(mContext, R.color.color999));
            helper.setTextColor(R.id.mTvDuration, ContextCompat.getColor(mContext, R.color.cB89174));
        }
    }
}
