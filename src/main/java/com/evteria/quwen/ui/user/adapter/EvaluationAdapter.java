/*
 * Binds comment entries to list rows. Each row shows the commenter's avatar, nickname, creation
 * time and comment text, and the avatar is loaded through Glide using the context kept at
 * construction.
 */
package com.evteria.quwen.ui.user.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.CommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluationAdapter extends MyAdapter<CommentBean.DataBean> {
    /**
     * Kept so the inner view holder can pass it to Glide when binding.
     */
    private Context context;
    public EvaluationAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public EvaluationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluationAdapter.ViewHolder();
    }
    /**
     * Inner, not static, so it can reach getItem and the adapter's context. Its view fields are
     * initialized after the super constructor inflates the row layout, so itemView is ready when
     * findViewById runs.
     */
    public class ViewHolder extends BaseAdapter.ViewHolder {
        CircleImageView civ_userHeader = itemView.findViewById(R.id.civ_userHeader);
        TextView tv_userName = itemView.findViewById(R.id.tv_userName);
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        TextView tv_evaluation = itemView.findViewById(R.id.tv_evaluation);
        public ViewHolder() {
            super(R.layout.evaluation_item);
        }
        @Override
        public void onBindView(int position) {
            CommentBean.DataBean item = getItem(position);
            GlideApp.with(context).load(item.avatar).into(civ_userHeader);
            tv_userName.setText(item.user_nickname);
            tv_time.setText(item.create_time);
            tv_evaluation.setText(item.content);
        }
    }
}
