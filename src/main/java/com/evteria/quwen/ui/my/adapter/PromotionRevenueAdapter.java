/*
 * Lists promotion earnings in the shared capital-details row layout. Each row shows the item's
 * creation time, its mold value as the type label, and its amount in blue with a leading "+".
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.PromotionRevenueBean;

/**
 * 推广收益
 */
public class PromotionRevenueAdapter extends MyAdapter<PromotionRevenueBean.DataBean> {
    public PromotionRevenueAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvTime;
        private TextView tvMoney;
        private TextView type;

        public ViewHolder() {
            super(R.layout.item_capital_details);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.money);
            type = findViewById(R.id.type);
        }

        @Override
        public void onBindView(int position) {
            PromotionRevenueBean.DataBean item = getItem(position);
            tvTime.setText(item.create_time);
            type.setText(item.mold);
            tvMoney.setTextColor(Color.parseColor("#07C8E5"));
            // Every row is treated as income: the blue colour and "+" prefix are applied without
            // any check, and no unit is appended, so an amount of 12 reads "+12".
            tvMoney.setText("+" + item.amount);
        }
    }


}
