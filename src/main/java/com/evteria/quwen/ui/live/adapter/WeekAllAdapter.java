/*
 * Shows a weekly ranking screen as a single RecyclerView row, because getItemCount always returns
 * 1. That row shows three podium slots filled from the first WeekListBean and three tab headers
 * that switch a nested WeekPopularAdapter between the S, F and T ranking lists, using tags 0, 1
 * and 2. setList replaces all the data and clears the pending follow state, so the next bind
 * resets to the first tab. nofiitem stores a follow change, and the following rebind forwards it
 * to the nested adapter instead of resetting the tabs. Follow taps in the nested list are relayed
 * to the listener set through setFollowClickListener.
 */
package com.evteria.quwen.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.RankWeekBean;
import com.evteria.quwen.http.response.WeekListBean;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WeekAllAdapter extends RecyclerView.Adapter<WeekAllAdapter.ViewHolders> {
    private Context context;
    /**
     * Only the element at index 0 is read, because there is always a single row; if the list is
     * empty, binding skips everything except wiring the tips click.
     */
    private List<WeekListBean>list=new ArrayList<>();
    private List<RankWeekBean.SBean>sBeanList=new ArrayList<>();
    private List<RankWeekBean.FBean>fBeanList=new ArrayList<>();
    private List<RankWeekBean.TBean>tBeanList=new ArrayList<>();

    /**
     * pos and tag act as a pending follow update: -1 in both means none is pending. nofiitem sets
     * them and setList clears them.
     */
    private int pos,posList;
    private int tag=-1;
    /**
     * The follow state forwarded together with pos and tag when a pending update is applied.
     */
    private  int is_follow;

    private  FollowClickListener followClickListener;

   /**
    * Only the header list is supplied here, and the three ranking lists stay empty until setList
    * is called.
    */
   public WeekAllAdapter (Context context, List<WeekListBean> list){
       this.context = context;
       this.list=list;
       this.pos=-1;
       this.tag=-1;
   }
    @NonNull
    @Override
    public WeekAllAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_all,null,false);

       return  new ViewHolders(view);
    }

    /**
     * Stores the given list references as they are and resets pos and tag to -1. That makes the
     * following notifyDataSetChanged rebind take the reset branch: the first tab is highlighted
     * and the nested adapter gets tag 0.
     */
    public void setList(List<WeekListBean>list,List<RankWeekBean.SBean>sBeanList
            ,List<RankWeekBean.FBean>fBeanList,List<RankWeekBean.TBean>tBeanList){
           this.list=list;
           this.pos=-1;
           this.tag=-1;
           this.sBeanList=sBeanList;
           this.fBeanList=fBeanList;
           this.tBeanList=tBeanList;
           notifyDataSetChanged();
    }

    /**
     * 关注刷新
     */
    public void nofiitem(int pos,int tag,int is_follow){
       // The rebind this triggers calls the nested nofiItem with these values. pos and tag are not
       // cleared afterwards, so every later rebind before the next setList applies the same update
       // again and keeps the current tab instead of resetting it.
       this.pos=pos;
       this.tag=tag;
       this.is_follow=is_follow;
       notifyDataSetChanged();
    }
    /**
     * 关注回调
     */
    public  interface  FollowClickListener{
       /**
        * @param is_follow 关注状态
        */
        void follow(String userId,TextView view,int pos, int tag,int is_follow);
    }

    /**
     * Must be set before the user taps a follow button, because the relay in onBindViewHolder
     * calls it directly.
     */
    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull WeekAllAdapter.ViewHolders holder, int position) {
            // Wired outside the size check so that the tips link works even when list is empty; it
            // starts UserProtocolActivity with the value 8.
            holder.tv_tips.setOnClickListener(v->{
                UserProtocolActivity.start(context,8);
            });
        // position is always 0 here, since getItemCount returns 1.
        if (list.size()>0){
            WeekListBean bean=list.get(position);

            // is_listS, is_listF and is_listT equal to 1 mean that slot has an entry. Otherwise
            // the avatar falls back to the placeholder and the name is cleared.
            if (bean.is_listS==1) {
                holder.tv_name_left.setText(bean.nameS);
                GlideApp.with(context).load(bean.avatarS).into(holder.cvLeft);
            }else {
                GlideApp.with(context).load(R.drawable.avatar_placeholder_ic).into(holder.cvLeft);
                holder.tv_name_left.setText("");

            }
            if (bean.is_listF==1) {
                holder.tv_name.setText(bean.nameF);
                GlideApp.with(context).load(bean.avatarF).into(holder.cvCenter);
                Log.d("TAG", "onBindViewHolder: "+bean.avatarF);
            }else {
                GlideApp.with(context).load(R.drawable.avatar_placeholder_ic).into(holder.cvCenter);
                holder.tv_name.setText("");
            }
            if (bean.is_listT==1) {
                holder.tv_name_right.setText(bean.nameT);
                GlideApp.with(context).load(bean.avatarT).into(holder.cvRight);
            }else {
                GlideApp.with(context).load(R.drawable.avatar_placeholder_ic).into(holder.cvRight);
                holder.tv_name_right.setText("");
            }

            // A pending follow update leaves the tab styling and nested list as they are and only
            // patches one bean. Without one, the header is reset to the first tab.
            if (pos!=-1&&tag!=-1){
                holder.weekPopularAdapter.nofiItem(pos,tag,is_follow);
            }else {
                // Styles the first tab as selected: its background and underline view1 are shown,
                // the other two get the unselected text colour and lose their underline, and
                // setBackgroundResource(0) removes their backgrounds.
                holder.popularityBg.setBackgroundResource(R.drawable.shape_radius_top8);
                holder.view1.setVisibility(View.VISIBLE);
                holder.tv_popularity.setTextColor(Color.parseColor("#ff1a1a1a"));

                holder.tv_star.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.tv_meng.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.view2.setVisibility(View.GONE);
                holder.view3.setVisibility(View.GONE);
                holder.star_bg.setBackgroundResource(0);
                holder.meng_bg.setBackgroundResource(0);
                // Tag 0 makes the nested adapter list sBeanList.
                holder.weekPopularAdapter.setList(sBeanList,fBeanList,tBeanList,0);
            }

            // Each header click does the same three steps for its own tab: it reloads the nested
            // adapter with that tab's tag, highlights its own header and underline, and
            // unhighlights the other two. Popularity maps to tag 0.
            holder.popularityBg.setOnClickListener(v->{
                holder.weekPopularAdapter.setList(sBeanList,fBeanList,tBeanList,0);
                holder.popularityBg.setBackgroundResource(R.drawable.shape_radius_top8);
                holder.view1.setVisibility(View.VISIBLE);
                holder.tv_popularity.setTextColor(Color.parseColor("#ff1a1a1a"));

                holder.tv_star.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.tv_meng.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.view2.setVisibility(View.GONE);
                holder.view3.setVisibility(View.GONE);
                holder.star_bg.setBackgroundResource(0);
                holder.meng_bg.setBackgroundResource(0);

            });
            // The star header maps to tag 1, so the nested adapter lists fBeanList.
            holder.star_bg.setOnClickListener(v->{
                holder.weekPopularAdapter.setList(sBeanList,fBeanList,tBeanList,1);
                holder.star_bg.setBackgroundResource(R.drawable.shape_radius_top8);
                holder.view2.setVisibility(View.VISIBLE);
                holder.tv_star.setTextColor(Color.parseColor("#ff1a1a1a"));

                holder.tv_popularity.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.tv_meng.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.view1.setVisibility(View.GONE);
                holder.view3.setVisibility(View.GONE);
                holder.popularityBg.setBackgroundResource(0);
                holder.meng_bg.setBackgroundResource(0);
            });

            // The meng header maps to tag 2, so the nested adapter lists tBeanList.
            holder.meng_bg.setOnClickListener(v->{
                holder.weekPopularAdapter.setList(sBeanList,fBeanList,tBeanList,2);
                holder.meng_bg.setBackgroundResource(R.drawable.shape_radius_top8);
                holder.view3.setVisibility(View.VISIBLE);
                holder.tv_meng.setTextColor(Color.parseColor("#ff1a1a1a"));

                holder.tv_popularity.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.tv_star.setTextColor(Color.parseColor("#ff7b7d92"));
                holder.view1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.GONE);
                holder.popularityBg.setBackgroundResource(0);
                holder.star_bg.setBackgroundResource(0);
            });
            // Passes the nested adapter's arguments on unchanged. The outer listener gets the row
            // position and tag it needs to call nofiitem once the follow request is done.
            holder.weekPopularAdapter.setFollowClickListener((userId,view,position1, tag,is_follow)->{
                followClickListener.follow(userId,view, position1,tag,is_follow);
            });

        }

    }

    @Override
    public int getItemCount() {
        // Always a single row, whatever the size of list.
        return 1;
    }
    /**
     * Non-static so that the constructor can use the enclosing adapter's context to build the
     * nested list.
     */
    public  class ViewHolders extends RecyclerView.ViewHolder{
        public TextView tv_popularity,tv_star,tv_meng,tv_name_left
                ,tv_name,tv_name_right;
        public LinearLayout popularityBg,meng_bg,star_bg,
                line_left,line_center,line_right;
        public RecyclerView recyclerView;
        public View view1,view2,view3;
        public CircleImageView cvLeft,cvCenter,cvRight;
        public LinearLayout line;
        public TextView tv_tips;

        /**
         * Holds this row's nested ranking adapter; tab clicks and pending follow updates reach the
         * ranking lists only through it.
         */
        public WeekPopularAdapter weekPopularAdapter;

        public ViewHolders(@NonNull View itemView) {
                super(itemView);
                tv_popularity=itemView.findViewById(R.id.tv_popularity);
                tv_star=itemView.findViewById(R.id.tv_star);
                tv_meng=itemView.findViewById(R.id.tv_meng);
                tv_name_left=itemView.findViewById(R.id.tv_name_left);
                tv_name=itemView.findViewById(R.id.tv_name);
                tv_name_right=itemView.findViewById(R.id.tv_name_right);
                popularityBg=itemView.findViewById(R.id.line_popularity_bg);
                meng_bg=itemView.findViewById(R.id.meng_bg);
                star_bg=itemView.findViewById(R.id.star_bg);
                line_left=itemView.findViewById(R.id.line_left);
                line_center=itemView.findViewById(R.id.line_center);
                line_right=itemView.findViewById(R.id.line_right);
                recyclerView=itemView.findViewById(R.id.recyclerView);
                view1=itemView.findViewById(R.id.view1);
                view2=itemView.findViewById(R.id.view2);
                view3=itemView.findViewById(R.id.view3);
                // The left slot uses head_two and shows the S entry, the centre uses head_three
                // for F, and the right uses head for T.
                cvLeft=itemView.findViewById(R.id.head_two);
                cvCenter=itemView.findViewById(R.id.head_three);
                cvRight=itemView.findViewById(R.id.head);
                line=itemView.findViewById(R.id.line);
                tv_tips=itemView.findViewById(R.id.tv_tips);
                // Each holder builds its own nested adapter and vertical layout manager; with one
                // row there is one nested adapter in practice.
                weekPopularAdapter=new WeekPopularAdapter(context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(weekPopularAdapter);

            }
    }
}
