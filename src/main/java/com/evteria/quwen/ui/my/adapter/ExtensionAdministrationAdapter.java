/*
 * Binds rows of team members from TeamlistsBean data. Each row shows the avatar loaded through
 * GlideApp, the nickname, a consumption sum and a creation time. The consumption label depends on
 * the type fixed at construction: 1 means today's consumption, any other value means this month's.
 * The divider line is hidden only on the row at position 2.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.TeamlistsBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExtensionAdministrationAdapter extends MyAdapter<TeamlistsBean.DataBean> {

    private Context context;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int type = 1;
    /**
     * Shared by all rows and recomputed on each bind, so it only ever holds the label for the
     * current type.
     */
    private String label;

    public ExtensionAdministrationAdapter(Context context,int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView line ;
        private CircleImageView avatar;
        private AppCompatTextView name ;
        private TextView tvMoney ;
        private TextView time ;

        private ViewHolder() {
            super(R.layout.item_extension_administration);
            line = findViewById(R.id.line);
            avatar = findViewById(R.id.iv_item_avatar);
            name = findViewById(R.id.tv_item_name);
            tvMoney = findViewById(R.id.tv_money);
            time  =findViewById(R.id.time);
        }

        @Override
        public void onBindView(int position) {
            TeamlistsBean.DataBean dataBean = getItem(position);
            //加载图片
            GlideApp.with(context)
                    .load(dataBean.getAvatar())
                    .into(avatar);
            name.setText(dataBean.getUser_nickname());
            // For example, type 2 with a sum of "35" shows "本月消费35".
            if(type == 1){
                label = "今日消费";
            }else {
                label = "本月消费";
            }
            tvMoney.setText(label+dataBean.getConsumption_sum());
            time.setText(dataBean.getCreate_time());
            // Only the third row, index 2, loses its divider. Since views are recycled, the else
            // branch restores it on every other row.
            if(position ==2){
                line.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
            }

        }
    }


}
