/*
 * Shows one certification topic and decides whether its quiz may be taken. The topic is requested
 * with the id passed in the launch intent, and the observer fills title, description, HTML body
 * and a status label, and copies the questions into a local list. The confirm button hands that
 * list plus the topic id from the response to the quiz screen and closes this one. The request is
 * repeated whenever the activity restarts, refreshing the status.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.http.response.AuthenticationSyllabusInfo;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationTopicViewModel;
import com.evteria.quwen.widget.BrowserView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播认证-专题
 */
public class TopicItemActivity extends MyActivity {

    /**
     * The id extra is read again on every load, so it must be present in the launching intent.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TopicItemActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private BrowserView mBrowserView;
    private Button button_sure;
    private TextView wait, title, description;
    private int type;
    private String id;
    private View pb_loading;
    /**
     * Starts empty so the confirm button does nothing until a response with questions has arrived.
     */
    private List<AuthenticationSyllabusInfo.QuestionBean> list = new ArrayList<>();
    private AuthenticationTopicViewModel authenticationTopicViewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_item;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.button_sure);
        button_sure = findViewById(R.id.button_sure);
        wait = findViewById(R.id.wait);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        mBrowserView = findViewById(R.id.wv_browser_view);
        pb_loading = findViewById(R.id.pb_loading);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sure:
                // The list is filled and id is set only by the observer, so a click before data
                // arrives is ignored.
                if (list != null && list.size() > 0) {
                    TopicItemStartActivity.start(this, list, id);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showDialog();
        authenticationTopicViewModel.loadLiveTopicinfo(this, getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBrowserView.onDestroy();
    }

    @Override
    protected void initData() {
        authenticationTopicViewModel = new ViewModelProvider(this).get(AuthenticationTopicViewModel.class);
        authenticationTopicViewModel.getLiveDataTopicinfo().observe(this, result -> {
            hideDialog();
            if (result != null) {
                type = result.wait;
                // wait drives the status: -1 hides the button and marks the topic certified, 0
                // shows the button, and any other value hides it and shows a countdown, e.g. 3
                // gives "3天后可再次答题".
                if (result.wait == -1) {
                    button_sure.setVisibility(View.GONE);
                    wait.setText("已认证");
                } else if (result.wait == 0) {
                    button_sure.setVisibility(View.VISIBLE);
                    wait.setText("可答题");
                } else {
                    button_sure.setVisibility(View.GONE);
                    wait.setText(result.wait + "天后可再次答题");
                }
                // Appending "" turns the fields into strings, so a null title or description shows
                // as the text null rather than throwing.
                id = result.id + "";
                title.setText(result.title + "");
                description.setText(result.description + "");

                pb_loading.setVisibility(View.GONE);
                mBrowserView.loadDataWithBaseURL("", HtmlHelper.addHtml(result.content), "text/html", "UTF-8", "");

                // Cleared only when new questions arrive, so a response without questions keeps
                // the previous list.
                if (result.question != null && result.question.size() > 0) {
                    list.clear();
                    for (AuthenticationSyllabusInfo.QuestionBean question : result.question) {
                        list.add(question);
                    }
                }
            }
        });
        showDialog();
        authenticationTopicViewModel.loadLiveTopicinfo(this, getIntent().getStringExtra("id"));
    }
}
