/*
 * Binds one hourly ranking list into rows showing avatar, nickname, follow label, placement
 * marker, live badge and total. setList replaces the whole list and redraws it, while setItemList
 * patches the follow state of one row and redraws only that row. Tapping a row's follow label
 * changes no data here. It hands the user id, row position and wanted follow state to the listener
 * set through setFollowClickListener, and a caller can then apply the change through setItemList.
 */
package com.evteria.quwen.ui.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.RankHourBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<HourAdapter.ViewHolders> {
    /**
     * Scratch value written on each follow tap just before it is passed to the listener; it holds
     * no row's state between taps.
     */
    private int is_follow;
    private List<RankHourBean.ListsBean> list = new ArrayList<>();
    private Context context;

    public HourAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * bind.
     */
    public void setList(List<RankHourBean.ListsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * j indexes this adapter's list, and type becomes that row's follow value: 1 reads as
     * followed, anything else as not followed. Only that row is redrawn, so the other rows keep
     * their current views.
     */
    public void setItemList(int j,int type) {
        Log.d("TAG", "setItemList: "+new Gson().toJson(list));
        list.get(j).follow = type;
        notifyItemChanged(j);
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour, parent, false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holders, int position) {
        RankHourBean.ListsBean listsBean = list.get(position);
        GlideApp.with(context).load(listsBean.avatar).into(holders.circleImageView);
        holders.tv_name.setText(listsBean.nick);
        if (listsBean.follow==1){
            holders.follow.setText("已关注");
        }else {
            holders.follow.setText("+关注");
        }
        // Both placement views are reset on every bind because holders are reused; a holder that
        // last showed the number for row 7 must not keep it when it lands on row 0.
        holders.iv_ranking.setVisibility(View.VISIBLE);
        holders.tv_ranking.setVisibility(View.GONE);
        if (position == 0) {
            holders.iv_ranking.setImageResource(R.drawable.hour_one);
        } else if (position == 1) {
            holders.iv_ranking.setImageResource(R.drawable.hour_two);
        } else if (position == 2) {
            holders.iv_ranking.setImageResource(R.drawable.hour_three);
        } else {

            holders.iv_ranking.setVisibility(View.GONE);
            holders.tv_ranking.setVisibility(View.VISIBLE);
            // Rows past the top three show their number: position 4 gives 4 + 1 = 5 before the
            // string join, so the text is "5".
            holders.tv_ranking.setText(position+1+"");
        }
        holders.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent is the opposite of the bound follow state: a followed row (1)
                // asks for 0, and any other value asks for 1. listsBean and position are the ones
                // captured when this row was bound.
                if (listsBean.follow==1){
                    is_follow=0;
                }else {
                    is_follow=1;
                }
                followClickListener.follow(listsBean.user_id+"",position,is_follow);
            }
        });
        if (listsBean.is_live==1){
            holders.tv_live.setVisibility(View.VISIBLE);
        }else {
            holders.tv_live.setVisibility(View.GONE);
        }
        holders.total.setText(listsBean.total);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so nothing is drawn until a ranking is set.
        if (list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }

    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        public CircleImageView circleImageView;
        public ImageView iv_ranking;
        public TextView tv_ranking;
        public TextView tv_name;
        public TextView total;
        public TextView follow;
        public TextView tv_live;

        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            iv_ranking = itemView.findViewById(R.id.iv_ranking);
            tv_ranking = itemView.findViewById(R.id.tv_ranking);
            tv_name = itemView.findViewById(R.id.tv_name);
            total = itemView.findViewById(R.id.total);
            tv_live = itemView.findViewById(R.id.tv_live);
            follow = itemView.findViewById(R.id.follow);
            circleImageView = itemView.findViewById(R.id.head);
        }
    }

    /**
     * 关注的点击接口
     */
    private FollowClickListener followClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * Receives the user id as text, the row position within this list and the wanted follow state
     * (0 or 1).
     */
    public interface FollowClickListener {
        void follow(String id, int pos, int type);
    }
}
