/*
 * Runs the certification quiz one question at a time over the question list passed in the intent.
 * The adapter's position listener records the current choice, each confirm click stores it under
 * the question's id and advances, and after the last question the collected answers are sent with
 * the topic id as one JSON object. The screen closes when the answer request emits a result.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.AuthenticationSyllabusInfo;
import com.evteria.quwen.ui.my.adapter.AnswerAdapter;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationTopicViewModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播认证-专题答题
 */
public class TopicItemStartActivity extends MyActivity {

    /**
     * The list travels as a Serializable extra and is read back with an unchecked cast, so the
     * list and its elements must be serializable.
     */
    public static void start(Context context, List<AuthenticationSyllabusInfo.QuestionBean> list, String id) {
        Intent intent = new Intent(context, TopicItemStartActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private List<AuthenticationSyllabusInfo.QuestionBean> list;
    private RecyclerView rvTopicStart;
    private Button button_sure;
    private AnswerAdapter answerAdapter;
    private TextView title;
    /**
     * questionIndex points at the question on screen; answer holds the choice the adapter reported
     * for it.
     */
    private int questionIndex = 0;
    private int answer = 0;
    private Map<String, String> map;
    private String id;
    private AuthenticationTopicViewModel authenticationTopicViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_item_start;
    }

    @Override
    protected void initView() {
        // The list must be non-empty because the first question is shown immediately;
        // TopicItemActivity starts this screen only when its list is non-empty.
        list = (List<AuthenticationSyllabusInfo.QuestionBean>) getIntent().getSerializableExtra("list");
        rvTopicStart = findViewById(R.id.answer);
        button_sure = findViewById(R.id.button_sure);
        map = new HashMap<>();
        id = getIntent().getStringExtra("id");
        title = findViewById(R.id.title);
        answerAdapter = new AnswerAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTopicStart.setLayoutManager(layoutManager);
        rvTopicStart.setAdapter(answerAdapter);
        setOnClickListener(R.id.button_sure);
        answerAdapter.setPosListener(i -> {
            answer = i;
        });

        RefreshTopic();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sure:
                // All answers already submitted; ignore further clicks
                if (questionIndex >= list.size()) {
                    break;
                }
                // Example: question id 12 with choice 2 stores "12" -> "2"; the choice then resets
                // to 0, so a question confirmed without a selection is recorded as 0.
                map.put(list.get(questionIndex).id + "", answer + "");
                answer = 0;
                questionIndex++;
                // After the last question the whole map is sent once as JSON. questionIndex then equals
                // the list size, so the guard above ignores later clicks.
                if (questionIndex >= list.size()) {
                    Log.d("TAG", "RefreshTopic: " + new Gson().toJson(map));
                    authenticationTopicViewModel.loadLiveTopicanswer(TopicItemStartActivity.this, new Gson().toJson(map), id);
                } else {
                    RefreshTopic();
                }
                Log.d("TAG", "RefreshTopic: " + new Gson().toJson(map));
                break;
        }
    }

    private void RefreshTopic() {
        // Numbering starts at 1, so questionIndex 0 shows as "1.".
        title.setText((questionIndex + 1) + "." + list.get(questionIndex).question);
        answerAdapter.setList(list.get(questionIndex).option);
        // With three questions the button switches to the submit label when questionIndex reaches
        // 2; the label is never changed back.
        if (questionIndex >= list.size() - 1) {
            button_sure.setText("提交");
        }
    }

    @Override
    protected void initData() {
        authenticationTopicViewModel = new ViewModelProvider(this).get(AuthenticationTopicViewModel.class);
        // Any emitted result, null included, closes the screen; the response itself is not
        // inspected.
        authenticationTopicViewModel.getLiveDataTopicanswer().observe(this, result -> {
            finish();
        });
    }
}
