/*
 * Base RecyclerView adapter whose view holders bind themselves and route clicks. onBindViewHolder
 * only hands the position to the holder's onBindView. Each holder listens to its whole row. It
 * also listens to any child that findViewById finds, if a child listener is registered for that
 * id. Clicks go to the item or child listener along with the RecyclerView, which the adapter keeps
 * between attach and detach.
 */
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : RecyclerView 适配器基类
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    /** The list this adapter is attached to, and the listeners that the holders hand clicks to. */
    protected RecyclerView mRecyclerView;
    protected OnItemClickListener mItemClickListener;
    /**
     * Keyed by view id and created on the first setOnChildClickListener call, so null means no
     * child listeners are set.
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // After detach the field is null, so clicks report a null list and new rows inflate
        // without a parent.
        mRecyclerView = null;
    }

    /** May be set before or after the adapter is attached; holders read it at click time. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Register before holders call findViewById for this id; a child looked up earlier gets no
     * click listener.
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        mChildClickListeners.put(id, listener);
    }

    /**
     * The row's views. findViewById is declared here, outside the generic adapter, so that it keeps
     * its type where a subclass names the holder through the raw type (BaseAdapter.ViewHolder).
     */
    public abstract static class RowHolder extends RecyclerView.ViewHolder {

        RowHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each successful lookup is passed to onFound so the holder can wire clicks; an id not in
         * the row returns null and skips onFound.
         */
        public final <V extends View> V findViewById(@IdRes int id) {
            V view = itemView.findViewById(id);
            if (view != null) {
                onFound(view);
            }
            return view;
        }

        abstract void onFound(View view);
    }

    public abstract class ViewHolder extends RowHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int id) {
            // Inflates with the attached list as parent so the row's layout params are built for
            // it, without adding the row to it.
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Every row reports clicks to its holder, whether or not an item listener is set,
            // because the listener is read at click time.
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        @Override
        void onFound(View view) {
            if (mChildClickListeners != null && mChildClickListeners.get(view.getId()) != null) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // During layout changes this can be -1 (NO_POSITION), or past the end after removals;
            // such clicks are ignored.
            int position = getLayoutPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
            } else if (mChildClickListeners != null) {
                // Looked up by the clicked view's id, so children that share an id share one
                // listener.
                OnChildClickListener listener = mChildClickListeners.get(view.getId());
                if (listener != null) {
                    listener.onChildClick(mRecyclerView, view, position);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
