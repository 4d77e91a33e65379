/*
 * Shows hourly ranking pages, each with a header user, a countdown and an inner HourAdapter that
 * lists the ranking. setList swaps in the header list, the shared ranking and the seconds left.
 * nofiitem asks the next bind to change one row's follow state in the inner list. Follow taps from
 * every inner list are forwarded through this adapter's own FollowClickListener. Each bind
 * restarts a CountDownTimer for its holder from the adapter's time field, and each tick writes the
 * remaining seconds back into that field.
 */
package com.evteria.quwen.ui.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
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
import com.evteria.quwen.http.response.HourListBean;
import com.evteria.quwen.http.response.RankHourBean;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HourAllAdapter extends RecyclerView.Adapter<HourAllAdapter.ViewHolders> {
    /**
     * Follow value handed to the inner adapter when tag is 1.
     */
    private int is_follow;
    /**
     * Index into the inner ranking list, not into list, of the row whose follow state changes.
     */
    private int pos;
    /**
     * Decides what the next bind does. 0 loads the whole ranking into the inner adapter; 1 applies
     * one follow change at pos and turns it back to 0.
     */
    private int tag = 0;
    /**
     * Last timer started by any bind; setList and nofiitem cancel it before redrawing.
     */
    private CountDownTimer downTimer;
    private List<HourListBean> list = new ArrayList<>();
    /**
     * The same ranking list is given to every holder's inner adapter.
     */
    private List<RankHourBean.ListsBean> listsBeanList = new ArrayList<>();
    private Context context;
    /**
     * Remaining time in seconds; onBindViewHolder multiplies it by 1000. Each tick keeps it
     * current, so a rebind goes on from the time left.
     */
    private long time;

    public HourAllAdapter(Context context, List<HourListBean> list) {
        if (downTimer != null) {
            downTimer.cancel();
        }
        this.tag = 0;
        this.context = context;
        this.list = list;
    }

    public void setList(List<HourListBean> list, List<RankHourBean.ListsBean> lists, long time) {
        this.list = list;
        this.time = time;
        this.tag = 0;
        this.listsBeanList = lists;
        // Only the most recently started timer is held here; each holder also cancels its own
        // earlier timer when it is bound again.
        if (downTimer != null) {
            downTimer.cancel();
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the change and redraws everything. The first holder bound afterwards applies it and
     * resets tag, so holders bound later in that pass take the tag 0 path and reload listsBeanList
     * instead.
     */
    public void nofiitem(int pos, int follow) {
        this.tag = 1;
        this.pos = pos;
        this.is_follow = follow;
        if (downTimer != null) {
            downTimer.cancel();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_hour, null, false);
        return new ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, int position) {

        // With an empty list getItemCount still returns 1, so this single row shows the
        // placeholder avatar and a blank name.
        if (list.size() == 0) {
            GlideApp.with(context).load(R.drawable.avatar_placeholder_ic).into(holder.circleImageView);
            holder.tv_name.setText("");
        } else {
            HourListBean hourListBean = list.get(position);
            if (hourListBean.is_live == 1) {
                holder.tv_live.setVisibility(View.VISIBLE);
            } else {
                holder.tv_live.setVisibility(View.GONE);
            }
            holder.tv_name.setText(hourListBean.nick);
            GlideApp.with(context).load(hourListBean.avatar).into(holder.circleImageView);
        }
        if (tag == 0) {
            // A null or empty ranking hides the inner list and shows the line view in its place.
            if (listsBeanList != null && listsBeanList.size() > 0) {
                holder.adapter.setList(listsBeanList);
                holder.line.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
            }
        } else if (tag == 1) {

            holder.adapter.setItemList(pos,is_follow );
            tag = 0;
        }
        // Set on every bind so the inner adapter reports to the current outer listener; pos here
        // is the inner row index, the same index nofiitem takes.
        holder.adapter.setFollowClickListener(((id, pos, type) -> {
            followClickListener.follow(id, pos, type);
        }));
        // Example: time 125 gives holder.time 125000 ms.
        holder.time = time * 1000;
        Log.d("TAG", "onBindViewHoldergsgegeg: " + holder.time);
        // Cancelling the holder's previous timer stops two timers from writing to the same views
        // after the holder is reused.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        downTimer = holder.timer = new CountDownTimer(holder.time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example continued: the first tick stores 125 in time, lowers holder.time to
                // 124000 and shows "02" and "04". millisUntilFinished is not read; the display
                // follows holder.time stepping down 1000 per tick.
                time = holder.time / 1000;
                holder.time = holder.time - 1000;
                FormatMiss(holder.time / 1000);
                String milTime = FormatMiss(holder.time / 1000);
                // FormatMiss puts exactly one colon between its two parts, so array[0] is the
                // minutes and array[1] the seconds.
                String[] array = milTime.split("[:]");
                holder.tv_minute.setText(array[0]);
                holder.second.setText(array[1]);
            }

            @Override
            public void onFinish() {

            }
        }.start();

        holder.tv_tips.setOnClickListener(v -> {
            UserProtocolActivity.start(context, 8);

        });
    }

    /**
     * 将秒数格式化为 分:秒（各两位）
     */
    public String FormatMiss(long seconds) {
        // Whole hours are dropped first, so 3725 seconds becomes 125 and formats as "02:05", and
        // the minutes stay between 0 and 59.
        long secondsInHour = seconds % 3600;
        String minu;
        // Values up to 9 get a leading zero so each part is two digits.
        if (secondsInHour / 60 > 9) {
            minu = secondsInHour / 60 + "";
        } else {
            minu = "0" + secondsInHour / 60;
        }
        long second = secondsInHour % 60;
        String sec;
        if (second > 9) {
            sec = second + "";
        } else {
            sec = "0" + second;
        }
        return minu + ":" + sec;
    }

    @Override
    public int getItemCount() {

        if (list.size() == 0) {
            return 1;
        } else {
            return list.size();
        }

    }

    /**
     * Each holder owns its own inner HourAdapter and RecyclerView, set up once when the holder is
     * created and refilled on each bind.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private long time;
        private CountDownTimer timer;
        private HourAdapter adapter;
        private CircleImageView circleImageView;
        private TextView tv_name, tv_live, tv_minute, second, tv_tips;
        private LinearLayout line;
        private RecyclerView recyclerView;

        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_live = itemView.findViewById(R.id.tv_live);
            tv_minute = itemView.findViewById(R.id.tv_minute);
            second = itemView.findViewById(R.id.second);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            line = itemView.findViewById(R.id.line);
            circleImageView = itemView.findViewById(R.id.head);
            // context is the outer adapter's field, which the constructor sets before any holder
            // is created.
            adapter = new HourAdapter(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 关注的点击接口
     */
    private FollowClickListener followClickListener;

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public interface FollowClickListener {
        void follow(String id, int pos, int type);
    }
}
