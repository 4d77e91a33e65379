/*
 * Shows a live room's audience in a RecyclerView. Each row is item_live_user, with a circular
 * avatar and a tips text. The list comes from the constructor or is swapped through setList, which
 * redraws every row. Taps on an avatar send the entry's id as a string to whatever
 * ItemOnClickListener was set through setItemOnClickListener.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.GoLiveRoomBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.ViewHodel> {

    private Context context;
    /**
     * The empty initial list is overwritten by the constructor argument, so getItemCount and
     * binding read the caller's list directly.
     */
    private List<GoLiveRoomBean.AudienceBean> list = new ArrayList<>();

    public LiveUserAdapter(Context context, List<GoLiveRoomBean.AudienceBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setList(List<GoLiveRoomBean.AudienceBean> list) {
        this.list = list;
        // Redraws the whole list because no difference against the old list is computed.
        notifyDataSetChanged();
    }
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_user, parent, false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel hodel, int position) {
        // The avatar is loaded on each bind, even when the count branch below then hides the
        // image.
        GlideApp.with(context).load(list.get(position).avatar).into(hodel.imageView);
        // A nonzero count replaces the avatar with a number; for example, count 12 hides the image
        // and shows the text 12, while count 0 shows the avatar and hides the text.
        if (list.get(position).count != 0) {
            hodel.imageView.setVisibility(View.GONE);
            hodel.tv_tips.setVisibility(View.VISIBLE);
            hodel.tv_tips.setText(list.get(position).getCount() + "");
        } else {
            hodel.imageView.setVisibility(View.VISIBLE);
            hodel.tv_tips.setVisibility(View.GONE);
        }
        // The click reads the entry at the bound position, logs its id, and forwards it as a
        // string, so id 42 reaches the listener as "42".
        hodel.imageView.setOnClickListener(v -> {
            Log.d("TAG", "onClick: " + list.get(position).id);
            itemOnClickListener.Item(String.valueOf(list.get(position).id));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodel extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView tv_tips;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item);
            tv_tips = itemView.findViewById(R.id.tv_tips);
        }
    }

    private ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        void Item(String id);
    }
}
