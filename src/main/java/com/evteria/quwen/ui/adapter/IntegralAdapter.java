/*
 * Lists points records, one row per record, showing its source label, creation time and signed
 * point amount. Rows are built by the inner view holder, and getMode turns the record's numeric
 * kind into label text.
 */
package com.evteria.quwen.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.IntegralVO;

public class IntegralAdapter extends MyAdapter<IntegralVO.ListsVO.DataVO> {
    public IntegralAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Field initializers run after the super constructor, which receives the row layout. The
         * view lookups therefore happen after that call.
         */
        private TextView mTvDay = findViewById(R.id.mTvDay);
        private TextView mTvLabel = findViewById(R.id.mTvLabel);
        private TextView mTvTime = findViewById(R.id.mTvTime);
        private TextView mTvCount = findViewById(R.id.mTvCount);

        public ViewHolder() {
            super(R.layout.item_integral);
        }

        @Override
        public void onBindView(int position) {
            IntegralVO.ListsVO.DataVO data = getItem(position);
            // The label comes from getMode, so a kind outside 1 to 3 leaves the day view with
            // empty text.
            mTvDay.setText(getMode(data.getMold()));
            mTvTime.setText(data.getCreated_at());
            // Type 1 counts as a gain and every other type as a spend. For example, type 1 with 5
            // points shows "+5", and type 2 with 5 points shows "-5".
            mTvCount.setText((data.getType() == 1 ? "+" : "-") + data.getPoints() + "");
        }
    }

    /**
     * Maps kinds 1, 2 and 3 to three fixed Chinese labels. Any other value falls through the
     * switch and returns the empty string.
     */
    private String getMode(int mold) {
        String type = "";
        switch (mold) {
            case 1:
                type = "签到积分";
                break;
            case 2:
                type = "分享积分";
                break;
            case 3:
                type = "购买会员";
                break;
        }
        return type;
    }
}
