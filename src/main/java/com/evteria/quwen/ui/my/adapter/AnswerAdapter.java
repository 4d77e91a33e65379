/*
 * Shows a list of answer texts in which exactly one row is marked selected. The first row starts
 * out selected and again after each setList. A tap reports the position to the PosListener, moves
 * the mark and rebinds every row. Rows use the answer1 drawable when selected and answer2
 * otherwise.
 */
package com.evteria.quwen.ui.my.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;

import java.util.List;

/**
 * 答题
 */
public class AnswerAdapter extends MyAdapter<String> {

    private Context context;
    /**
     * Index of the marked row; it is not range-checked against the data size.
     */
    private int selectedPos = 0;
    private PosListener posListener;

    public AnswerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setList(List<String> list) {
        setData(list);
        // A new list always starts with its first row marked, whatever was chosen before.
        selectedPos = 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivIcon;
        private TextView  tv;

        private ViewHolder() {
            super(R.layout.item_topic_start);
            ivIcon = findViewById(R.id.icon);
            tv = findViewById(R.id.tv);
        }


        @Override
        public void onBindView(int position) {
            if (position == selectedPos) {
                Glide.with(context).load(R.drawable.answer1).into(ivIcon);
            } else {
                Glide.with(context).load(R.drawable.answer2).into(ivIcon);
            }
            // Appending "" turns a null item into the text "null" rather than failing.
            tv.setText(getItem(position) + "");
            itemView.setOnClickListener(v -> {
                // The listener is called before selectedPos changes, and without a null check.
                // setPosListener must therefore be called before any row can be tapped.
                posListener.onSelected(position);
                selectedPos = position;
                // Rebinds all rows so the old selection loses its marked icon and the new one
                // gains it.
                notifyDataSetChanged();
            });
        }
    }

    public interface PosListener {
        void onSelected(int pos);
    }

    public void setPosListener(PosListener posListener) {
        this.posListener = posListener;
    }


}
