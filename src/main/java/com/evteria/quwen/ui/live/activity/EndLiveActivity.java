/*
 * Shows a summary screen after a live broadcast ends. Callers open it through start, which puts a
 * LiveOffBean into the intent under "bean". initView binds the views from view_live_end first,
 * then initData reads that extra back and fills in the avatar and stats. Tapping back closes the
 * screen.
 */
package com.evteria.quwen.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.LiveOffBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class EndLiveActivity extends MyActivity {
    private LiveOffBean bean;

    private CircleImageView avatar;
    private TextView name;
    private TextView LiveTime;
    private TextView giveMoney;
    private TextView livePopularity;
    private TextView lianmaiTime;
    private TextView votes;
    private TextView watchNum;

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_end;
    }

    @Override
    protected void initView() {
        avatar = findViewById(R.id.avatar_2);
        name = findViewById(R.id.name);
        LiveTime = findViewById(R.id.live_time);
        giveMoney = findViewById(R.id.give_money);
        livePopularity = findViewById(R.id.live_popularity);
        lianmaiTime = findViewById(R.id.lianmai_time);
        votes = findViewById(R.id.votes);
        watchNum = findViewById(R.id.watch_num);
        setOnClickListener(R.id.back);
    }

    @Override
    protected void initData() {
        // The key must match the one start writes; if the extra is absent, every view keeps its
        // layout default.
        bean = (LiveOffBean) getIntent().getSerializableExtra("bean");
        if(bean != null){
            GlideApp.with(this).load(bean.avatar).into(avatar);
            lianmaiTime.setText(bean.mic_time);
            // Concatenating with "" hands setText a string whatever the field's type.
            giveMoney.setText(bean.gold+"");
            livePopularity.setText(bean.popularity+"");
            LiveTime.setText(bean.time+"");
            votes.setText(bean.exp+"");
            watchNum.setText(bean.contribution+"");
            name.setText(bean.user_nickname+"");
        }
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    @SingleClick
    public void onClick(View view) {
            // No view id is checked, so any click delivered here closes the screen.
            finish();
    }

    public static void start(Context context, LiveOffBean bean) {
        Intent intent = new Intent(context, EndLiveActivity.class);
        // The bean travels as a Serializable extra, matching getSerializableExtra on the reading
        // side.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}
