/*
 * Lists one of three ranking lists, chosen by tag (0 for S, 1 for F, 2 for T). Each row shows a
 * rank badge, an avatar, a nickname, a live marker, a total and a follow button. setList swaps in
 * the lists and the tag and rebinds everything. nofiItem writes a new follow value into one bean
 * of the selected list and rebinds only that row. A follow tap works out the toggled state and
 * reports it to the listener without touching the bean itself, so the row changes only when
 * nofiItem is later called.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.RankWeekBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WeekPopularAdapter extends RecyclerView.Adapter<WeekPopularAdapter.ViewHolders> {
    private Context context;
    private List<RankWeekBean.SBean> sBeanList=new ArrayList<>();
    private List<RankWeekBean.FBean> fBeanList=new ArrayList<>();
    private List<RankWeekBean.TBean> tBeanList=new ArrayList<>();
    private  FollowClickListener followClickListener;
    /**
     * Selects the list that binding, counting and follow clicks read; setList and nofiItem
     * overwrite it.
     */
    private int tag=0;
    /**
     * A scratch value written by a follow click just before it is passed to the listener.
     */
    private  int is_follow;
    public WeekPopularAdapter(Context context){
        this.context=context;
    }

    /**
     * Keeps the given references, so later changes to these lists by the caller show up on the
     * next rebind.
     */
    public void setList(List<RankWeekBean.SBean> sBeanList,List<RankWeekBean.FBean> fBeanList
            ,List<RankWeekBean.TBean> tBeanList,int tag){
        this.tag=tag;
        this.sBeanList=sBeanList;
        this.fBeanList=fBeanList;
        this.tBeanList=tBeanList;
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index in the list chosen by tag, or get throws
     * IndexOutOfBoundsException. For example, nofiItem(3, 1, 1) sets fBeanList[3].follow to 1 and
     * rebinds the fourth row so its button shows the followed text.
     */
    public  void  nofiItem(int pos,int tag,int is_follow){
        this.tag=tag;
            if (tag==0){
                sBeanList.get(pos).follow=is_follow;
            }else if (tag==1){
                fBeanList.get(pos).follow=is_follow;
            }else {
                tBeanList.get(pos).follow=is_follow;
            }
            notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour,parent,false);
       return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolders holder, int position) {
        // recycled rows may still show the numeric rank
        holder.iv_ranking.setVisibility(View.VISIBLE);
        holder.tv_ranking.setVisibility(View.GONE);
        // Positions 0 to 2 get medal images, and later rows switch to the numeric text; position 3
        // shows "4".
        if (position==0){
            holder.iv_ranking.setImageResource(R.drawable.hour_one);
        }else if (position==1){
            holder.iv_ranking.setImageResource(R.drawable.hour_two);
        }else if(position==2){
            holder.iv_ranking.setImageResource(R.drawable.hour_three);
        }else {
            holder.iv_ranking.setVisibility(View.GONE);
            holder.tv_ranking.setVisibility(View.VISIBLE);
            holder.tv_ranking.setText((position+1)+"");
        }
       
        // The three branches bind identically from different lists. follow equal to 1 gives the
        // followed text and any other value gives the follow prompt; is_live equal to 1 shows the
        // live marker.
        if (tag==0) {
            GlideApp.with(context).load(sBeanList.get(position).avatar).into(holder.circleImageView);
            holder.tv_name.setText(sBeanList.get(position).nick);
            if (sBeanList.get(position).follow==1) {
                holder.follow.setText("已关注");
            }else {
                holder.follow.setText("+关注");
            }
            if(sBeanList.get(position).is_live==1){
                holder.tv_live.setVisibility(View.VISIBLE);
            }else {
                holder.tv_live.setVisibility(View.GONE);
            }
            holder.total.setText(sBeanList.get(position).total);

        }else if (tag==1){
            GlideApp.with(context).load(fBeanList.get(position).avatar).into(holder.circleImageView);
            holder.tv_name.setText(fBeanList.get(position).nick);
            if (fBeanList.get(position).follow==1) {
                holder.follow.setText("已关注");
            }else {
                holder.follow.setText("+关注");
            }
            if(fBeanList.get(position).is_live==1){
                holder.tv_live.setVisibility(View.VISIBLE);
            }else {
                holder.tv_live.setVisibility(View.GONE);
            }
            holder.total.setText(fBeanList.get(position).total);
        }else if (tag==2){

            GlideApp.with(context).load(tBeanList.get(position).avatar).into(holder.circleImageView);
            holder.tv_name.setText(tBeanList.get(position).nick);
            if (tBeanList.get(position).follow==1) {
                holder.follow.setText("已关注");
            }else {
                holder.follow.setText("+关注");
            }
            if(tBeanList.get(position).is_live==1){
                holder.tv_live.setVisibility(View.VISIBLE);
            }else {
                holder.tv_live.setVisibility(View.GONE);
            }
            holder.total.setText(tBeanList.get(position).total);
        }


        // Reads the bean's current follow value and sends the opposite: 1 becomes 0 and anything
        // else becomes 1. position is the one captured at bind time, which stays correct because
        // nofiItem rebinds the row with notifyItemChanged.
        holder.follow.setOnClickListener(v->{
            if (tag==0){
                if (sBeanList.get(position).follow==1){
                    is_follow=0;
                }else {
                    is_follow=1;
                }
                followClickListener.follow(sBeanList.get(position).user_id+"",holder.follow,position,tag,is_follow);
            }else if (tag==1){
                if (fBeanList.get(position).follow==1){
                    is_follow=0;
                }else {
                    is_follow=1;
                }
                followClickListener.follow(fBeanList.get(position).user_id+"",holder.follow,position,tag,is_follow);

            }else {
                if (tBeanList.get(position).follow==1){
                    is_follow=0;
                }else {
                    is_follow=1;
                }
                followClickListener.follow(tBeanList.get(position).user_id+"",holder.follow,position,tag,is_follow);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows tag, and a null list counts as zero rows.
        if (tag==0){
            return sBeanList!=null?sBeanList.size():0;
        }else  if (tag==1){
            return fBeanList!=null?fBeanList.size():0;
        }else {
            return tBeanList!=null?tBeanList.size():0;
        }

    }
    /**
     * pos is the row position and tag is the list it came from, so a receiver can pass both back
     * to nofiItem.
     */
    public  interface  FollowClickListener{
        /**
         * @param tag 默认值0
         * @param is_follow 关注状态
         */
        void follow(String userId, TextView view, int pos, int tag, int is_follow);
    }
    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        public ImageView iv_ranking;
        public TextView tv_ranking,tv_name,tv_live,total,follow;
        public CircleImageView circleImageView;
        public RelativeLayout rl_head;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
             iv_ranking=itemView.findViewById(R.id.iv_ranking);
             tv_ranking=itemView.findViewById(R.id.tv_ranking);
             tv_name=itemView.findViewById(R.id.tv_name);
             tv_live=itemView.findViewById(R.id.tv_live);
             total=itemView.findViewById(R.id.total);
             follow=itemView.findViewById(R.id.follow);
             // The avatar uses the id head inside item_hour.
             circleImageView=itemView.findViewById(R.id.head);
             rl_head=itemView.findViewById(R.id.rl_head);
         }
    }
}
