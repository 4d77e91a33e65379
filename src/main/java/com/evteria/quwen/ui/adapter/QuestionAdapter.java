/*
 * Binds comment rows: avatar, nickname, time and text, plus a constellation tag and a gender icon
 * styled together. It relies on BaseQuickAdapter's helpers, where setGone(id, true) makes a view
 * visible and setGone(id, false) makes it gone.
 */
package com.evteria.quwen.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.response.HomePublishBean;

public class QuestionAdapter extends BaseQuickAdapter<HomePublishBean.DataBean.Comment, BaseViewHolder> {
    public QuestionAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePublishBean.DataBean.Comment item) {
        GlideApp.with(mContext).load(item.getAvatar()).error(R.drawable.avatar_placeholder_ic).apply(GlideConfig.requestOptionsAvatar).into((ImageView) helper.getView(R.id.mIvAvatar));
        helper.setText(R.id.mTvNickname, item.getUser_nickname());
        helper.setText(R.id.tv_item_time, item.getCreated_at());
        helper.setText(R.id.mTvComment, item.getContent());
        // With a constellation present, the male colors and blue background are set first, and the
        // female branch overrides them. Recycled rows therefore never keep an earlier row's style.
        // A sex value other than 0 or 1 gets the female style. Sex 0 only hides the icon with
        // setVisible, so its space is kept.
        if (item.getConstellation() != null && item.getConstellation().length() > 0) {
            helper.setGone(R.id.constellation, true);
            helper.setText(R.id.constellation, item.getConstellation());
            helper.setTextColor(R.id.constellation, ContextCompat.getColor(mContext, R.color.homeColorMale));
            helper.setBackgroundRes(R.id.sex_bg, R.drawable.home_question_sex_blue);
//                性别 0 未知 1 男 2 女
            if (item.getSex() == 0) {
                helper.setVisible(R.id.sex, false); }
            else { helper.setVisible(R.id.sex, true);
                if (item.getSex() == 1) {
                    helper.setImageResource(R.id.sex, R.drawable.home_sex_male); }
                else { helper.setBackgroundRes(R.id.sex_bg, R.drawable.home_question_sex_pink);
                    helper.setImageResource(R.id.sex, R.drawable.home_sex_female);
                    helper.setTextColor(R.id.constellation, ContextCompat.getColor(mContext, R.color.homeColorFaMale)); } }
            helper.setGone(R.id.sex_bg, true);
        } else { helper.setText(R.id.constellation, "");
            helper.setBackgroundRes(R.id.sex_bg, 0);
//                性别 0 未知 1 男 2 女
            if (item.getSex() == 0) {
                helper.setGone(R.id.sex, false);
            } else {
                helper.setGone(R.id.sex, true);
                if (item.getSex() == 1) { helper.setImageResource(R.id.sex, R.drawable.home_sex_male); }
                else { helper.setImageResource(R.id.sex, R.drawable.home_sex_female); } } }
        // Registers the avatar as a child click target, so the adapter's child click listener
        // receives avatar taps.
        helper.addOnClickListener(R.id.mIvAvatar);
    }
}
