/*
 * Binds account records to item_capital_details rows showing description, time and a signed
 * amount, with a unit fixed at construction.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evteria.quwen.R;
import com.hjq.base.BaseAdapter;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.BalanceAccountBean;

/**
 * 账户记录：说明、时间与收支（type 1 为余额账户，单位金币）
 */
public class AccountBalanceAdapter extends MyAdapter<BalanceAccountBean.DataBean> {

    /**
     * Chosen once from the constructor's type: 1 gives 金币 and any other value gives 元.
     */
    private final String unit;

    public AccountBalanceAdapter(Context context, int type) {
        super(context);
        unit = type == 1 ? "金币" : "元";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView tvType, tvTime, tvMoney;

        ViewHolder() {
            super(R.layout.item_capital_details);
            tvType = findViewById(R.id.type);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.money);
        }

        @Override
        public void onBindView(int position) {
            BalanceAccountBean.DataBean item = getItem(position);
            tvType.setText(item.description);
            tvTime.setText(item.create_time);
            // An amount starting with "-" counts as spending and is shown unchanged in the darker
            // colour; any other amount gets a "+" and the highlight colour. For example, "5" with
            // type 1 shows "+5金币" and "-3" with type 2 shows "-3元".
            boolean spent = item.amount.startsWith("-");
            tvMoney.setText((spent ? "" : "+") + item.amount + unit);
            tvMoney.setTextColor(Color.parseColor(spent ? "#32303D" : "#07C8E5"));
        }
    }
}
