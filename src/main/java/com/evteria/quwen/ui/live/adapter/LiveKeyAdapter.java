/*
 * Renders keyword chips as text views and colours each by its check flag: checked ones get the
 * key_select background with white text, the rest key_unselect with black. Taps go to the listener
 * given to setItemListener, along with the item's id and position. The adapter never changes the
 * check flag itself, so the caller must update the items and call setList to repaint.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.http.response.KeyWordListBean;

import java.util.ArrayList;

public class LiveKeyAdapter extends RecyclerView.Adapter<LiveKeyAdapter.ViewHodel> {

    private Context context;
    private ItemOnClickListener itemOnClickListener;
    /**
     * The constructor and setList keep the caller's list object itself, so later changes to that
     * list are seen on the next bind.
     */
    private ArrayList<KeyWordListBean> list = new ArrayList<>();

    public LiveKeyAdapter(Context context, ArrayList<KeyWordListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(ArrayList<KeyWordListBean> list) {
        this.list = list;
        // The whole list is swapped, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_key, parent, false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        holder.tv_time_price.setText(list.get(position).title);
        holder.tv_time_price.setOnClickListener(v -> {
            // setItemListener must have been called before any tap. The position is the one
            // captured when the row was bound.
            itemOnClickListener.Item(list.get(position).id, position);
        });
        // Both branches set the background and the colour because views are recycled; without the
        // else branch a reused view would keep an earlier item's checked look.
        if (list.get(position).isCheck()) {
            holder.tv_time_price.setBackgroundResource(R.drawable.key_select);
            holder.tv_time_price.setTextColor(Color.WHITE);
        } else {
            holder.tv_time_price.setBackgroundResource(R.drawable.key_unselect);
            holder.tv_time_price.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        void Item(String id, int position);
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        public AppCompatTextView tv_time_price;

        public ViewHodel(View itemView) {
            super(itemView);
            tv_time_price = itemView.findViewById(R.id.tv_time_price);
        }
    }
}
