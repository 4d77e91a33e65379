/*
 * Lists test categories, showing each category's title in a row built by the inner view holder.
 */
package com.evteria.quwen.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.response.TestCategoryVO;

public class TestAdapter extends MyAdapter<TestCategoryVO> {
    public TestAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Public, unlike the holder in the points adapter. Its title view is looked up after the row
     * layout is passed to the super constructor.
     */
    public final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView mTvTitle = findViewById(R.id.mTvTitle);

        public ViewHolder() {
            super(R.layout.item_test);
        }

        @Override
        public void onBindView(int position) {
            // Reads the item at the bound position each time, so the row follows the adapter's
            // current data.
            mTvTitle.setText(getItem(position).getTitle());
        }
    }
}
