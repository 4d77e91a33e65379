/*
 * Binds live-room entries to the same layout_home_live_child_view rows as the live list, here for
 * a recommendation list. Each bind reads one LiveListBean.DataBean, toggles the mic icon, picks a
 * tag label, and fills the title and show_id. It then chooses by is_live: a room that is not live
 * gets a drawable shape and the appointment text, and a live one gets its avatar loaded with the
 * GlideConfig.live options. Unlike LiveListAdapter, it shows show_id rather than the nickname and
 * has no second image view.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.response.LiveListBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class RecommendAdapter extends MyAdapter<LiveListBean.DataBean> {

    private Context context;

    public RecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderLive();
    }

    private final class ViewHolderLive extends BaseAdapter.ViewHolder {

        /**
         * These initializers run after the super(...) call in the constructor returns, so each
         * view is looked up once per holder and reused on every bind.
         */
        private AppCompatTextView textType = findViewById(R.id.tv_type);
        private AppCompatTextView title = findViewById(R.id.tv_content);
        private AppCompatTextView tv_time_price = findViewById(R.id.tv_time_price);
        private AppCompatTextView showId = findViewById(R.id.tv_id);
        private RoundedImageView avatar = findViewById(R.id.iv_image);
        private AppCompatImageView mic = findViewById(R.id.iv_voice);
        private TextView appointment = findViewById(R.id.appointment);

        ViewHolderLive() {
            super(R.layout.layout_home_live_child_view);
        }

        @Override
        public void onBindView(int position) {
            LiveListBean.DataBean dataBean = getItem(position);


            int type = dataBean.tag;

            int is_mic = dataBean.is_mic;



            // Only is_mic == 1 shows the mic icon; every other value hides it.
            if (is_mic == 1) {
                mic.setVisibility(View.VISIBLE);
            } else {
                mic.setVisibility(View.GONE);
            }


            // Reset before the switch so a recycled holder hidden by the default branch shows its
            // label again.
            textType.setVisibility(View.VISIBLE);
            // Only tags 0 to 3 get a label here; 4, 150 and any other value hide it.
            switch (type) {
                case 0:
                    textType.setText("置顶");
                    break;
                case 1:
                    textType.setText("当红");
                    break;
                case 2:
                    textType.setText("人气");
                    break;
                case 3:
                    textType.setText("萌新");
                    break;
                default:
                    textType.setVisibility(View.GONE);
                    break;
            }


            title.setText(dataBean.title);
            showId.setText(dataBean.show_id);
         // Not live: show a placeholder background instead of the avatar
         if (dataBean.is_live==0){
            // Both branches load into the avatar view, so a recycled holder never keeps a previous
            // row's picture.
            GlideApp.with(context).load(R.drawable.shape_414141).into(avatar);
            appointment.setVisibility(View.VISIBLE);
           }else {
            appointment.setVisibility(View.GONE);
            GlideApp.with(context).load(dataBean.avatar).apply(GlideConfig.live).into(avatar);

        }
            // Concatenates the raw price with a fixed unit suffix, so a price of 5 shows as 5元/分钟.
            tv_time_price.setText(dataBean.price + "元/分钟");
        }
    }
}
