/*
 * Shows one anchor earnings row per item. Each row has a month label built from item.month with
 * leading zeros removed, the coin figure as given, and a creation date formatted from a timestamp
 * in seconds.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.AnchorLogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfitAdapter extends MyAdapter<AnchorLogBean.DataBean> {
    public ProfitAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mouthProfit;
        private TextView tvProfitValue;
        private TextView dataTime;

        public ViewHolder() {
            super(R.layout.adapter_profit);

            mouthProfit = findViewById(R.id.mouth_profit);
            tvProfitValue = findViewById(R.id.tv_profit_value);
            dataTime = findViewById(R.id.data_time);


        }

        @Override
        public void onBindView(int position) {
            AnchorLogBean.DataBean item = getItem(position);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            String month = item.month;
            // create_time is in seconds and Date wants milliseconds, so it is multiplied by 1000L.
            // The long literal makes the product long, so it cannot wrap around as an int would. A
            // new formatter is built on every bind, using the device's default locale and time
            // zone.
            String date = dateFormat.format(new Date(item.create_time * 1000L));
            // drop leading zeros only, so "10" stays "10"
            String monthNumber = month.replaceFirst("^0+", "");


            // A month of "03" becomes "3", so the label reads "3月收益".
            mouthProfit.setText(monthNumber + "月收益");


            tvProfitValue.setText(item.coin);
            dataTime.setText(date);
        }
    }
}
