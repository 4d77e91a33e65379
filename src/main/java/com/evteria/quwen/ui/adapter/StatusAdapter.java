/*
 * Adapter that shows a list of strings, one per row, each in the status_item layout.
 */
package com.evteria.quwen.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;

public final class StatusAdapter extends MyAdapter<String>{

    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public StatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ViewHolder();
    }

    /**
     * Each holder inflates status_item and looks up its text view once, when it is built;
     * onBindView then puts that row's string from getItem into the view.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder{

        private final TextView mTextView;

        private ViewHolder() {
            super(R.layout.status_item);
            mTextView = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position));
        }
    }
}
