/*
 * Lists the certification topics in a RecyclerView and opens a topic's question screen when it is
 * tapped. initData creates the view model, observes the topic LiveData, shows a dialog and loads.
 * onRestart reloads so pass states refresh after returning. A null or empty result only hides the
 * dialog and keeps the list already shown.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.adapter.TopicAdapter;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationTopicViewModel;

/**
 * 功能：认证题目
 */
public class AuthenticationTopicActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    private RecyclerView rvTopic;
    private TopicAdapter topicAdapter;
    private AuthenticationTopicViewModel authenticationTopicViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthenticationTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_topic;
    }

    @Override
    protected void initView() {
        rvTopic = findViewById(R.id.rv_topic);
        topicAdapter = new TopicAdapter(this);
        // The activity itself receives item taps through onItemClick.
        topicAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTopic.setLayoutManager(linearLayoutManager);
        rvTopic.setAdapter(topicAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showDialog();
        // This uses the view model created in initData.
        authenticationTopicViewModel.loadLiveTopic(this);
    }

    @Override
    protected void initData() {
        authenticationTopicViewModel = new ViewModelProvider(this).get(AuthenticationTopicViewModel.class);
        authenticationTopicViewModel.getLiveDataTopic().observe(this, dataBeans -> {
            hideDialog();
            if (dataBeans != null && dataBeans.size() > 0) {
                topicAdapter.setData(dataBeans);
            }
        });
        showDialog();
        authenticationTopicViewModel.loadLiveTopic(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only topics with is_pass 0 open; taps on other topics are ignored. The numeric id is
        // passed on as a string.
        if (topicAdapter.getItem(position).is_pass ==0 ) {
            TopicItemActivity.start(this, ""+topicAdapter.getItem(position).id);
        }
    }

}
