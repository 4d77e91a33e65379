/*
 * Shows each level bean as one row with its level name and its mic price per minute, using a
 * single holder type.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.AnchorExplainBean;

public class SystemDescriptionAdapter extends MyAdapter<AnchorExplainBean.LevelBean> {

    public SystemDescriptionAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Because this class is also named ViewHolder, it hides BaseAdapter.ViewHolder inside this
     * adapter, and onCreateViewHolder builds this row holder.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder{
        private TextView levelname;
        private TextView micPrice;
        public ViewHolder() {
            super(R.layout.adapter_system_description);
            levelname = findViewById(R.id.levelname);
            micPrice = findViewById(R.id.mic_price);
        }

        @Override
        public void onBindView(int position) {
            AnchorExplainBean.LevelBean item = getItem(position);
            levelname.setText(item.levelname+"");
            // The price gets the per-minute suffix appended, so a price of 5 shows as 5/分钟.
            micPrice.setText(item.mic_price + "/分钟");
        }
    }
}
