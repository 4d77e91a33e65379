/*
 * Shows anchor labels as toggleable chips. Type 0 is drawn with grey text on one background, and
 * any other type with white text on the other. Tapping a chip flips that item's type and redraws
 * the whole list, so the chosen state lives in the bound data rather than in the views.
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
import com.evteria.quwen.http.response.AnchorLabelListBean;

public class LabelAdapter extends MyAdapter<AnchorLabelListBean.DataBean> {

    public LabelAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView label;


        public ViewHolder() {
            super(R.layout.adapter_label);
            label = findViewById(R.id.label);
        }

        @Override
        public void onBindView(int position) {
            AnchorLabelListBean.DataBean item = getItem(position);
            if (item.type == 0) {
                label.setTextColor(Color.parseColor("#ffbababa"));
                label.setBackgroundResource(R.drawable.label_icon1);
            } else {
                label.setTextColor(Color.parseColor("#FFFFFF"));
                label.setBackgroundResource(R.drawable.label_icon);

            }
            label.setText(item.name);
            // The click changes type on the item returned by getItem, and that is what onBindView
            // reads back on the redraw. A type such as 2 is drawn white, becomes 1 on its first
            // tap, then alternates between 0 and 1.
            label.setOnClickListener(v -> {
                if (item.type==1){
                    item.type=0;
                }else {
                    item.type=1;
                }
                genxin();
            });
        }
    }

    private void genxin() {
        notifyDataSetChanged();
    }
}
