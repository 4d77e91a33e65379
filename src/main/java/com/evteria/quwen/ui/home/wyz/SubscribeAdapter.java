/*
 * Binds each appointment record into a list row showing the requester's avatar, name,
 * constellation tag, gender badge, appointment time, message and reply status. The adapter only
 * creates holders. Each holder looks up its views once in its constructor and then rewrites every
 * one of them in onBindView, because a recycled row still carries the look of whatever record it
 * showed before.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.ui.home.wyz.bean.SubscribeDataBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscribeAdapter extends MyAdapter<SubscribeDataBean.DataBean> {
    public SubscribeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private CircleImageView cvHead;// 头像
        private AppCompatTextView Name;// 名称
        private TextView show_time;// 预约时间
        private TextView conten;// 内容
        private TextView tv_edit;// 回复状态
        private ImageView delete;// 删除
        private ImageView mParticularsGender;
        private TextView mParticularsText;
        private LinearLayout mParticularsAsk;
        /**
         * Holds the constellation text's colours as inflated from the layout, so a row whose sex
         * is null can return to them after an earlier bind tinted the text blue or pink.
         */
        private ColorStateList mParticularsTextColors;

        public ViewHolder() {
            super(R.layout.icon_subscribe_item);
            cvHead = findViewById(R.id.iv_item_avatar);
            Name = findViewById(R.id.tv_item_name);
            show_time = findViewById(R.id.show_time);
            conten = findViewById(R.id.conten);
            tv_edit = findViewById(R.id.tv_edit);
            delete = findViewById(R.id.delete);

            mParticularsGender=findViewById(R.id.sex);
            mParticularsText=findViewById(R.id.constellation);
            mParticularsAsk=findViewById(R.id.sex_bg);
            mParticularsTextColors=mParticularsText.getTextColors();
        }

        @Override
        public void onBindView(int position) {
            SubscribeDataBean.DataBean bean = getItem(position);
            // A null or empty constellation hides the tag; any other value is shown as it is.
            if (bean.getConstellation()!=null&&bean.getConstellation().length()>0){
                mParticularsText.setVisibility(View.VISIBLE);
                mParticularsText.setText(""+bean.getConstellation());
            }else {
                mParticularsText.setVisibility(View.GONE);
            }

            // Made visible first so that a row hidden earlier for a null sex shows its badge
            // again; only the null branch below hides it.
            mParticularsGender.setVisibility(View.VISIBLE);
            // Only the string "1" counts as male. Null hides the badge and clears the background,
            // and every other value, such as "0", "2" or "", falls to the female style.
            if ("1".equals(bean.getSex())) {
                mParticularsGender.setImageResource(R.drawable.home_sex_male);
                mParticularsAsk.setBackgroundResource(R.drawable.home_question_sex_blue);
                mParticularsText.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorMale));
            }else if (bean.getSex()==null){
                mParticularsGender.setVisibility(View.GONE);
                // Resource id 0 removes any background left by a previous bind.
                mParticularsAsk.setBackgroundResource(0);
                mParticularsText.setTextColor(mParticularsTextColors);
            } else {
                mParticularsGender.setImageResource(R.drawable.home_sex_female);
                mParticularsAsk.setBackgroundResource(R.drawable.home_question_sex_pink);
                mParticularsText.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorFaMale));

            }

            GlideApp.with(getContext())
                    .load(bean.getAvatar())
                    .into(cvHead);
            Name.setText(bean.getUser_nickname());
            // Time and message are shown after fixed labels, so a null field shows as the label
            // followed by "null".
            show_time.setText("预约时间：" + bean.getTime());
            conten.setText("留言内容：" + bean.getContent());
            // An is_reply of 1 marks the row as replied in grey; any other value, including 0,
            // shows the pending style with blue-green text.
            if (bean.getIs_reply() == 1) {
                tv_edit.setBackgroundResource(R.drawable.shape_radius_6_gry);
                tv_edit.setText("已回复");
                tv_edit.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_edit.setBackgroundResource(R.drawable.shape_radius_6_bule);
                tv_edit.setText("待回复");
                tv_edit.setTextColor(Color.parseColor("#14DBE1"));
            }
        }
    }
}
