/*
 * Lists monthly recommendation profit statements as rows of the item_recommend_profit layout, each
 * with a month label, statement date, the after_amount value and a payment state. onBindView maps
 * the item's status code to both the state text and its color, so a new status needs its own case
 * in the switch.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.RecommendProfitVO;

public class RecommendProfitAdapter extends MyAdapter<RecommendProfitVO.DataVO> {

    public RecommendProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecommendProfitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendProfitAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTvMonth;
        private TextView mTvDate;
        private TextView mTvProfit;
        private TextView mTvState;

        public ViewHolder() {
            super(R.layout.item_recommend_profit);

            mTvMonth = findViewById(R.id.mTvNickname);
            mTvDate = findViewById(R.id.mTvDate);
            mTvProfit = findViewById(R.id.mTvProfit);
            mTvState = findViewById(R.id.mTvState);
        }

        @Override
        public void onBindView(int position) {
            RecommendProfitVO.DataVO item = getItem(position);
            // The month value is joined as-is with the earnings suffix, so a month of 3 reads as 3
            // followed by the suffix.
            mTvMonth.setText(item.getMonth()+"月收益");
            mTvDate.setText(item.getStatement_date());
            mTvProfit.setText(item.getAfter_amount());

            // Codes 1, 4 and 5 share the c_FF5252 color, 2 uses c_666666 and 3 uses c_49ACFF. Any
            // other code leaves the text and color that this recycled holder showed for its
            // previous item.
            switch (item.getStatus()) {
                case 1:
                    //1已付款、2未付款、3进行中、4已付款到微信、5已付款到支付宝
                    mTvState.setText("已付款");
                    mTvState.setTextColor(getResources().getColor(R.color.c_FF5252));
                    break;
                case 2:
                    mTvState.setText("未付款");
                    mTvState.setTextColor(getResources().getColor(R.color.c_666666));
                    break;
                case 3:
                    mTvState.setText("进行中");
                    mTvState.setTextColor(getResources().getColor(R.color.c_49ACFF));
                    break;
                case 4:
                    mTvState.setText("已付款到微信");
                    mTvState.setTextColor(getResources().getColor(R.color.c_FF5252));
                    break;
                case 5:
                    mTvState.setText("已付款到支付宝");
                    mTvState.setTextColor(getResources().getColor(R.color.c_FF5252));
                    break;
            }
        }
    }
}
