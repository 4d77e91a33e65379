/*
 * Lists invited team members with avatar, nickname and a sex/constellation badge. Binding loads
 * the avatar through Glide and then styles the badge in one of two branches. With a non-empty
 * constellation, the badge background, text colour and icon all follow sex. Without one, the badge
 * background is cleared and the text emptied, but the sex icon is still chosen the same way.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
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
import com.evteria.quwen.http.response.InviteMyTeamBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyShareUserAdapter extends MyAdapter<InviteMyTeamBean.DataBean> {

    public MyShareUserAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        //头像
        private CircleImageView iv_item_avatar;
        //用户名
        private AppCompatTextView tv_item_name;
        //性别背景
        private LinearLayout sex_bg;
        //性别图片
        private ImageView sex;
        //星座
        private TextView constellation;

        public ViewHolder() {
            super(R.layout.adapter_my_share_user);
            iv_item_avatar = findViewById(R.id.iv_item_avatar);
            tv_item_name = findViewById(R.id.tv_item_name);
            sex_bg = findViewById(R.id.sex_bg);
            sex = findViewById(R.id.sex);
            constellation = findViewById(R.id.constellation);

        }

        @Override
        public void onBindView(int position) {
            InviteMyTeamBean.DataBean item =  getItem(position);
            // The avatar is loaded on every bind, so a recycled holder is given the current row's
            // image instead of the previous one.
            GlideApp.with(getContext())
                    .load(item.avatar)
                    .into(iv_item_avatar);
            tv_item_name.setText(item.user_nickname);

            //性别显示判断
            if (item.constellation != null && item.constellation.length() > 0) {
                constellation.setVisibility(View.VISIBLE);
                constellation.setText(item.constellation);
                constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
                sex_bg.setBackgroundResource(R.drawable.home_question_sex_blue);


                if (item.sex == 0) {
                    sex.setVisibility(View.GONE);

                } else {
                    sex.setVisibility(View.VISIBLE);
                    if (item.sex == 1) {
                        sex.setImageResource(R.drawable.home_sex_male);

                    } else {
                        sex_bg.setBackgroundResource(R.drawable.home_question_sex_pink);
                        sex.setImageResource(R.drawable.home_sex_female);
                        constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));

                    }
                }
                sex_bg.setVisibility(View.VISIBLE);



            } else {
                // Background resource 0 removes the badge drawable. The icon still follows the
                // same rule as above: 0 hides it, 1 is male, and anything else is female.
                constellation.setText("");
                sex_bg.setBackgroundResource(0);
                if (item.sex == 0) {
                    sex.setVisibility(View.GONE);

                } else {
                    sex.setVisibility(View.VISIBLE);
                    if (item.sex == 1) {
                        sex.setImageResource(R.drawable.home_sex_male);

                    } else {
                        sex.setImageResource(R.drawable.home_sex_female);

                    }
                }

            }
        }
    }
}
