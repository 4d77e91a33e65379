/*
 * Binds each open question into a list row showing the asker's avatar and nickname, a
 * constellation and gender tag, content, time and maximum reward, and wires two taps. Tapping the
 * avatar opens that user's preview page. Tapping elsewhere on the row opens the question details
 * screen, unless the question belongs to the signed-in user, who gets a toast instead. Every bind
 * resets visibility, colours and listeners, so values from the record a recycled row showed before
 * never leak into the current one.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.base.BaseAdapter;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.ui.home.wyz.activity.To_Ask_ParticularsActivity;
import com.evteria.quwen.ui.home.wyz.bean.ToAskDataListBean;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;

public class ToAskDataAdapter extends MyAdapter<ToAskDataListBean.DataBean> {


    public ToAskDataAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    /**
     * Views are looked up once per holder and kept final; onBindView only writes to them.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private final ImageView mToAskIm;//头像
        private final TextView mToAskNum;//昵称
        private final ImageView mGender;//性别
        private final TextView mAvatatText;//星座
        private final LinearLayout mBackgroundToAsk;//性别背景
        private final TextView mTextMoney;//金额
        private final TextView mMainBodyText;//内容
        private final TextView mMainBodyTitle;//标题
        private final TextView mToAskTime;//时间


        public ViewHolder() {
            super(R.layout.icon_to_ask_data);
            mToAskIm = findViewById(R.id.To_Ask_Im);
            mToAskNum = findViewById(R.id.toAsk_num);
            mGender = findViewById(R.id.gender);
            mAvatatText = findViewById(R.id.avatat_text);
            mBackgroundToAsk = findViewById(R.id.background_to_ask);
            mTextMoney = findViewById(R.id.text_money);
            mMainBodyText = findViewById(R.id.main_body_text);
            mMainBodyTitle = findViewById(R.id.main_body_Title);
            mToAskTime = findViewById(R.id.to_ask_time);


        }

        @Override
        public void onBindView(int position) {
            ToAskDataListBean.DataBean bean = getItem(position);

            // The avatar is loaded with the shared avatar request options from GlideConfig.
            GlideApp.with(getContext())
                    .load(bean.getAvatar())
                    .apply(GlideConfig.requestOptionsAvatar)
                    .into(mToAskIm);
            // Concatenating with an empty string turns any value, including null (shown as
            // "null"), into text, so setText always receives a string.
            mToAskNum.setText(""+bean.getNick());

            // The title view is always hidden here, though its text is still set.
            mMainBodyTitle.setVisibility(View.GONE);
            mMainBodyTitle.setText(""+bean.getTitle());

            // With a constellation, the tag starts in the male blue style and is only switched to
            // pink for a female sex, so sex 0 keeps the blue background with no badge.
            if (bean.getConstellation()!=null&&bean.getConstellation().length()>0){
                mAvatatText.setVisibility(View.VISIBLE);
                mAvatatText.setText(""+bean.getConstellation());
                mAvatatText.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorMale));
                mBackgroundToAsk.setBackgroundResource(R.drawable.home_question_sex_blue);
                // Sex 0 hides the gender badge, 1 shows the male badge, and any other value shows
                // the female one. For example, constellation "X" with sex 2 gives the pink
                // background, the female badge and the female text colour.
                if (bean.getSex()==0){//不展示
                    mGender.setVisibility(View.GONE);
                }else {
                    mGender.setVisibility(View.VISIBLE);
                    if (bean.getSex()==1){
                        mGender.setImageResource(R.drawable.home_sex_male);
                    }else {
                        mBackgroundToAsk.setBackgroundResource(R.drawable.home_question_sex_pink);
                        mGender.setImageResource(R.drawable.home_sex_female);
                        mAvatatText.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorFaMale));
                    }
                }
                mBackgroundToAsk.setVisibility(View.VISIBLE);
            }else {
                // Without a constellation, the tag text is hidden and the background is cleared
                // with resource 0. Only the gender badge is left, chosen by the same 0, 1 or other
                // rule.
                mAvatatText.setVisibility(View.GONE);
                mBackgroundToAsk.setBackgroundResource(0);
                if (bean.getSex()==0){//不展示
                    mGender.setVisibility(View.GONE);
                }else {
                    mGender.setVisibility(View.VISIBLE);
                    if (bean.getSex()==1){
                        mGender.setImageResource(R.drawable.home_sex_male);
                    }else {
                        mGender.setImageResource(R.drawable.home_sex_female);
                    }
                }


            }

            mMainBodyText.setText(""+bean.getContent());
            mToAskTime.setText(""+bean.getCreate_time());
            mTextMoney.setText(" "+bean.getMax_reward());

            // Listeners are replaced on every bind, so each captures the bean for the current
            // position rather than one this holder showed earlier.
            mToAskIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPreviewActivity.start(getContext(),""+
                            bean.getUser_id());

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The signed-in id is compared as a string with the question's user_id, so
                    // both must have the same textual form; a match blocks answering one's own
                    // question.
                    if (!MyUserInfo.getInstance().getId().equals("" + bean.getUser_id())) {
                          // "sendID" carries the question id and "ColodelNumber" is fixed at 1 for
                          // every question opened from this list.
                          getContext().startActivity(new Intent(getContext(),To_Ask_ParticularsActivity.class)
                                  .putExtra("sendID",bean.getId())
                                  .putExtra("ColodelNumber",1));
                    } else {
                        ToastUtils.show("自己不能回答自己的问题");
                    }
                }
            });
        }
    }
}
