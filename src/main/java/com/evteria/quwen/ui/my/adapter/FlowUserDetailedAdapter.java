/*
 * Binds flow log entries into the shared capital-details row layout. Each row is labelled as
 * either a traffic purchase or a live-stream deduction, and shows a signed minute amount coloured
 * by mold next to the entry's creation time, which is displayed as given.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.FlowLogBean;

public class FlowUserDetailedAdapter extends MyAdapter<FlowLogBean.DataBean> {
    public FlowUserDetailedAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvType;
        private TextView tvTime;
        private TextView tvMoney;
        private RelativeLayout rlItem;

        private ViewHolder() {
            super(R.layout.item_capital_details);
            tvType = findViewById(R.id.type);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.money);
            rlItem = findViewById(R.id.rl_item);


        }

        @Override
        public void onBindView(int position) {


            FlowLogBean.DataBean item = FlowUserDetailedAdapter.this.getItem(position);

            // Only mold 1 counts as a purchase and gets the blue "+" style. Every other mold,
            // including 0 or any unknown value, is shown as a grey deduction, so amount 30 with
            // mold 2 reads "-30分钟".
            if (item.mold == 1) {
                tvType.setText("购买流量");
                tvMoney.setTextColor(Color.parseColor("#07C8E5"));
                tvMoney.setText("+" + item.amount + "分钟");
            } else {
                tvType.setText("直播消耗");
                tvMoney.setTextColor(Color.parseColor("#32303D"));
                tvMoney.setText("-" + item.amount + "分钟");
            }
            tvTime.setText(item.create_time);

        }
    }
}
