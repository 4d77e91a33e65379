/*
 * Binds team member entries to the item_extension_administration layout, showing avatar, nickname,
 * an earnings figure and a time. The type chosen at construction only switches the earnings label:
 * 1 selects the daily label and any other value the monthly one.
 */
package com.evteria.quwen.ui.my.adapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.TeamlistsBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class DayMouthExtensionListAdapter extends BaseQuickAdapter<TeamlistsBean.DataBean, BaseViewHolder> {

    public DayMouthExtensionListAdapter(int type) {
        super(R.layout.item_extension_administration);
        this.type = type;
    }
    public  int type=0;
    @Override
    protected void convert(BaseViewHolder holder, TeamlistsBean.DataBean bean) {
        CircleImageView workHeadPortrait = holder.getView(R.id.iv_item_avatar);
        AppCompatTextView workName = holder.getView(R.id.tv_item_name);
        TextView money= holder.getView(R.id.tv_money);
        TextView time= holder.getView(R.id.time);
        // For example, type 1 with a consumption sum of 12.5 shows the daily label, a full-width
        // colon, a space and 12.5; the default type 0 gives the monthly label.
        String label = type==1?"今日收益":"本月收益";
        // If the avatar fails to load, the placeholder drawable is shown instead.
        GlideApp.with(mContext).load(bean.getAvatar()).error(R.drawable.avatar_placeholder_ic).into(workHeadPortrait);
        workName.setText(bean.getUser_nickname());
        money.setText(label+"： "+bean.getConsumption_sum());
        time.setText(bean.getCreate_time());

    }
}
