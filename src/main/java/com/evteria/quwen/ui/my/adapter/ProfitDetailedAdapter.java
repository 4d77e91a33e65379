/*
 * Lists anchor coin transactions in the shared capital-details row layout. Each row shows the
 * description and creation time, plus a coin amount whose sign and colour depend on how MathUtils
 * compares the amount string with "0".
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
import com.evteria.quwen.helper.MathUtils;
import com.evteria.quwen.http.response.AnchorDetailedBean;

public class ProfitDetailedAdapter extends MyAdapter<AnchorDetailedBean.DataBean> {
    private Context context;

    public ProfitDetailedAdapter(Context context) {
        super(context);
        this.context = context;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Uses the same item_capital_details row as the flow log adapter and reads the type, time and
     * money views by id.
     */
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
            AnchorDetailedBean.DataBean item = ProfitDetailedAdapter.this.getItem(position);

            // Concatenating with "" makes a null description show as the text "null" instead of
            // passing null to setText.
            tvType.setText("" + item.description);
            tvTime.setText(item.create_time);
            // amount is a signed numeric string compared against "0". Only values above zero get
            // the blue "+" style; zero and spending go to the grey branch, which keeps the sign.
            if (MathUtils.compareTo(item.amount, "0") > 0) {
                tvMoney.setTextColor(Color.parseColor("#07C8E5"));
                tvMoney.setText("+" + item.amount + "金币");
            } else {
                tvMoney.setTextColor(Color.parseColor("#32303D"));
                // A negative string such as "-50" already carries its sign and reads "-50金币",
                // while an amount of "0" reads "0金币".
                tvMoney.setText(item.amount + "金币");
            }

        }
    }

}
