/*
 * Lists the pictures the user picked for feedback. An item that is an Integer is drawn as a
 * drawable resource with no delete icon. Any other item is read as a local file path, loaded with
 * Glide, and shown with a delete icon. Both kinds use the same item layout.
 */
package com.evteria.quwen.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.hjq.base.BaseAdapter;

import java.io.File;

/**
 *    desc   : 选中的图片：图片路径（String），可带一个“添加”格（Integer，图片资源）
 */
public class ProblemFeedBackAdapter extends MyAdapter<Object> {

    /** Whether the list holds the add tile (at index 0). */
    public boolean isShowAdd = true;

    public ProblemFeedBackAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because both kinds of item share one layout and differ only at bind
        // time.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final ImageView mImageView;
        private final View mDeleteView;

        ViewHolder() {
            super(R.layout.item_problem_feed_back);
            mImageView = itemView.findViewById(R.id.iv_item_picture);
            mDeleteView = findViewById(R.id.iv_item_deleted);
        }

        @Override
        public void onBindView(int position) {
            Object item = getItem(position);
            // The type of the item, not its position, decides whether the cell is the add tile, so
            // the add tile may sit anywhere in the list.
            if (item instanceof Integer) {
                mImageView.setImageResource((Integer) item);
                mDeleteView.setVisibility(View.GONE);
            } else {
                // toString turns the path item into a File for Glide.
                GlideApp.with(getContext()).load(new File(item.toString())).into(mImageView);
                mDeleteView.setVisibility(View.VISIBLE);
            }
        }
    }
}
