/*
 * Binds live-room entries (LiveListBean.DataBean) to rows built from layout_home_live_child_view
 * through the MyAdapter base. onCreateViewHolder returns a new ViewHolderLive for every call. Its
 * fields look up the row's views. onBindView then reads the item at the position and sets the mic
 * icon, tag label, title, nickname, avatar, the not-live markers and the price text. The Context
 * given to the constructor is kept so binding can start Glide loads.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.response.LiveListBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveListAdapter extends MyAdapter<LiveListBean.DataBean> {

    /**
     * Held so each holder can pass it to GlideApp.with when loading the avatar.
     */
    private Context context;

    public LiveListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderLive();
    }

    private final class ViewHolderLive extends BaseAdapter.ViewHolder {

        /**
         * Java runs these initializers only after the super(...) call in the constructor returns,
         * so the lookups happen after the holder is set up from the layout id.
         */
        private AppCompatTextView textType = findViewById(R.id.tv_type);
        private AppCompatTextView title = findViewById(R.id.tv_content);
        private AppCompatTextView tv_time_price = findViewById(R.id.tv_time_price);
        private AppCompatTextView showId = findViewById(R.id.tv_id);
        private RoundedImageView avatar = findViewById(R.id.iv_image);
        private ImageView imageView = findViewById(R.id.iv_image1);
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

            // Only is_mic == 1 shows the mic icon; any other value, such as 0 or 2, hides it.
            if (is_mic == 1) {
                mic.setVisibility(View.VISIBLE);
            } else {
                mic.setVisibility(View.GONE);
            }

            // Reset on every bind because a recycled holder may still be GONE from an earlier row
            // whose tag fell to the default branch.
            textType.setVisibility(View.VISIBLE);

            // Tags 0 to 4 and 150 each get a fixed label; any other tag, such as 7, hides the
            // label.
            switch (type) {
                case 0:
                    textType.setText("官方");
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
                case 150:
                    textType.setText("小时榜");
                    break;
                case 4:
                    textType.setText("推荐");
                    break;
                default:
                    textType.setVisibility(View.GONE);
                    break;
            }
            title.setText(dataBean.title);
            showId.setText(dataBean.user_nickname);
            GlideApp.with(context).load(dataBean.avatar).apply(GlideConfig.live).into(avatar);
            // is_live == 0 shows both the appointment text and the extra image; every other value
            // hides both, so recycled rows never keep stale markers.
            if (dataBean.is_live == 0) {
                appointment.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                appointment.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
            // Concatenates the raw price with a fixed per-minute suffix, so a price of 5 shows as
            // 5/分钟.
            tv_time_price.setText(dataBean.price + "/分钟");
        }
    }
}
