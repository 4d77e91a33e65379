/*
 * Shows withdrawal records one per row, with the creation time, the total amount and a status
 * label chosen from the numeric status code.
 */
package com.evteria.quwen.ui.my.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.WithdrawalRecordBean;
import com.evteria.quwen.ui.my.activity.WithdrawalRecordActivity;

public class WithdrawalRecordAdapter extends MyAdapter<WithdrawalRecordBean.DataBean> {

    /**
     * The constructor takes the withdrawal record screen itself as the context, so only that
     * activity can build this adapter.
     */
    public WithdrawalRecordAdapter(WithdrawalRecordActivity activity) {
        super(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_status;
        private TextView tvTime;
        private TextView tvMoney;
        private RelativeLayout rlItem;

        private ViewHolder() {
            super(R.layout.item_capital_details);
            tv_status = findViewById(R.id.tv_status);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.money);
            rlItem = findViewById(R.id.rl_item);

        }

        @Override
        public void onBindView(int position) {
            // The status label is made visible on every bind, whatever the layout's default.
            tv_status.setVisibility(View.VISIBLE);
            WithdrawalRecordBean.DataBean item = getItem(position);
            tvTime.setText(item.getCreate_time());
            tvMoney.setText(item.getTotal_amount() + "");
            // Codes 0 to 3 map to four labels: awaiting payment, approved, paid and sent back. Any
            // other code sets no text, so the label keeps whatever this holder showed last, or the
            // layout's own text on first use.
            switch (item.getStatus()) {
                case 0:
                    tv_status.setText("待打款");
                    break;
                case 1:
                    tv_status.setText("已通过");
                    break;
                case 2:
                    tv_status.setText("已打款");
                    break;
                case 3:
                    tv_status.setText("已打回");
                    break;
            }
        }
    }
}
