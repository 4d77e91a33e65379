package com.evteria.quwen.other;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 选择器布局：竖向滚动的列表，显示若干行，停在中间一行上的那一项即为选中项
 */
public class PickerLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /** Rows shown; the middle one is the picked row. */
    private static final int MAX_ITEM = 3;

    private RecyclerView mRecyclerView;
    private OnPickerListener mListener;
    /** The position last scrolled to, until a layout puts a row in the middle. */
    private int mScrolledPosition;

    private PickerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /** As tall as MAX_ITEM rows, with padding so that the first and the last row can reach the middle. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int rowHeight = 0;
        if (state.getItemCount() > 0) {
            View row = recycler.getViewForPosition(0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
            row.measure(getChildMeasureSpec(width, View.MeasureSpec.getMode(widthSpec), 0, params.width, false),
                    getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, params.height, true));
            rowHeight = row.getMeasuredHeight();
            recycler.recycleView(row);
        }
        int padding = (MAX_ITEM - 1) / 2 * rowHeight;
        if (mRecyclerView != null && mRecyclerView.getPaddingTop() != padding) {
            mRecyclerView.setPadding(0, padding, 0, padding);
        }
        setMeasuredDimension(width, rowHeight * MAX_ITEM);
    }

    /** Puts the row at the given position in the middle. */
    @Override
    public void scrollToPosition(int position) {
        mScrolledPosition = position;
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            mListener.onPicked(mRecyclerView, getPickedPosition());
        }
    }

    /** The position of the row in the middle. */
    public int getPickedPosition() {
        View view = mSnapHelper.findSnapView(this);
        return view == null ? mScrolledPosition : getPosition(view);
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext);
        }
    }

    public interface OnPickerListener {

        /** A row came to rest in the middle. */
        void onPicked(RecyclerView recyclerView, int position);
    }
}
