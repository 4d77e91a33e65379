/*
 * Adapter base over a list that may be null, plus the page number that paging screens read and
 * advance, starting at 1. setData keeps the list it is given, so later appends, clears and
 * removals change that same list. When the current list is null or empty, addData copies the items
 * into a new ArrayList instead.
 */
package com.evteria.quwen.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 数据列表适配器基类，记录当前页码
 */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mDataSet;
    /** 当前列表的页码，默认为第一页 */
    private int mPageNumber = 1;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /** Appends the items; null or empty adds nothing. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null || mDataSet.isEmpty()) {
            // Copies into an ArrayList so later appends change this copy and not the caller's
            // list.
            setData(new ArrayList<>(data));
            return;
        }
        mDataSet.addAll(data);
        // Example: 10 items plus 5 new gives an insert at position 10, count 5.
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws on a null list or an index out of range.
        return mDataSet.get(position);
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            // The first added item creates the list, so addItem works before any setData.
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int number) {
        mPageNumber = number;
    }
}
