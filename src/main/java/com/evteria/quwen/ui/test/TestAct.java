/*
 * Runs one quiz session, with one question on screen at a time. The screen is styled from the
 * settings in the "params" extra, then the first question is loaded from TestExamApi. Each answer
 * posts the ids of the chosen options through TestNextApi, and the back button asks TestLastApi
 * for the previous question. Every successful reply replaces the shared testResVO, which the click
 * handlers and the title builder read later. A reply with a status other than 0 ends the session
 * and opens TestResAct. An optional countdown runs on a Handler and is cancelled in onDestroy.
 */
package com.evteria.quwen.ui.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpRes;
import com.evteria.quwen.http.request.TestExamApi;
import com.evteria.quwen.http.request.TestLastApi;
import com.evteria.quwen.http.request.TestNextApi;
import com.evteria.quwen.http.response.TestParamsVO;
import com.evteria.quwen.http.response.TestResVO;
import com.evteria.quwen.ui.adapter.TestOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestAct extends MyActivity {

    private TextView mTvNext, mTvBack, mTvNote, mTvTitle, mTvCount, mTvDoneProgress;
    private ProgressBar mProgress;
    private RecyclerView mRecyclerView;
    /**
     * Settings that TestCoverAct passes in the "params" extra. They are read when the views are
     * styled and when the first question is requested.
     */
    private TestParamsVO.ActivityVO paramsVO;
    private ImageView mIvBg;
    /**
     * Seconds left on the countdown. timeRunnable lowers it once per tick until it reaches 0.
     */
    private Integer countTime = 0;
    private TestOptionAdapter testOptionAdapter = new TestOptionAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    protected void initView() {
        mTvNext = findViewById(R.id.mTvNext);
        mTvBack = findViewById(R.id.mTvBack);
        mTvNote = findViewById(R.id.mTvNote);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvCount = findViewById(R.id.mTvCount);
        mProgress = findViewById(R.id.mProgress);
        mIvBg = findViewById(R.id.mIvBg);
        mTvDoneProgress = findViewById(R.id.mTvDoneProgress);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(testOptionAdapter);
        // If the extra is missing, the whole styling block is skipped and every view keeps its
        // layout defaults.
        paramsVO = (TestParamsVO.ActivityVO) getIntent().getSerializableExtra("params");
        if (paramsVO != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(4f);
            // A null or empty color falls back to the fixed default. A non-empty value must be a
            // string that Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            if (paramsVO.getLast_question_button() != null && paramsVO.getLast_question_button().length() > 0) {
                drawable.setColor(Color.parseColor(paramsVO.getLast_question_button()));
            } else {
                drawable.setColor(Color.parseColor("#3ECAFF"));
            }
            mTvBack.setBackground(drawable);
            if (paramsVO.getLast_question_color() != null && paramsVO.getLast_question_color().length() > 0) {
                mTvBack.setTextColor(Color.parseColor(paramsVO.getLast_question_color()));
            }

            // A fresh drawable is built here because both buttons must not share one background.
            // Recoloring the shared instance would also recolor the back button.
            drawable = new GradientDrawable();
            drawable.setCornerRadius(4f);
            if (paramsVO.getNext_question_button() != null && paramsVO.getNext_question_button().length() > 0) {
                drawable.setColor(Color.parseColor(paramsVO.getNext_question_button()));
            } else {
                drawable.setColor(Color.parseColor("#3ECAFF"));
            }
            mTvNext.setBackground(drawable);
            if (paramsVO.getNext_question_color() != null && paramsVO.getNext_question_color().length() > 0) {
                mTvNext.setTextColor(Color.parseColor(paramsVO.getNext_question_color()));
            }

            if (paramsVO.getSubmit_color() != null && !paramsVO.getSubmit_color().isEmpty()) {
                getTitleBar().setRightColor(Color.parseColor(paramsVO.getSubmit_color()));
            }
            // The countdown runs only when is_count_down is exactly 1. Posting right away shows
            // the starting value at once, before the first one-second delay.
            if (paramsVO.getIs_count_down() == 1) {
                countTime = paramsVO.getCount_down();
                timeHandler.post(timeRunnable);
            }
            // The bar's maximum is the total number of questions, and setTestExamData later moves
            // it to the number already answered.
            mProgress.setMax(paramsVO.getSubject_number());
            if (!paramsVO.getProgress().isEmpty()) {
                // tint the progress layer of the bar's layer list
                LayerDrawable layerDrawable = (LayerDrawable) mProgress.getProgressDrawable();
                // This assumes the bar's progress drawable is a LayerDrawable whose layer 1 is a
                // ScaleDrawable wrapping a GradientDrawable. Any other layout drawable makes these
                // casts throw ClassCastException.
                ScaleDrawable scaleDrawable = (ScaleDrawable) layerDrawable.getDrawable(1);
                GradientDrawable gradientDrawable = (GradientDrawable) scaleDrawable.getDrawable();
                gradientDrawable.setColor(Color.parseColor(paramsVO.getProgress()));
            }
            // A fraction_point of 2 hides the counter, its label and the bar. Every other value
            // shows all three.
            if (paramsVO.getFraction_point() == 2) {
                mTvDoneProgress.setVisibility(View.GONE);
                mTvCount.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
            } else {
                mTvDoneProgress.setVisibility(View.VISIBLE);
                mTvCount.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
            }
            // A flag of 0 hides a button and any other value shows it. A hidden next button makes
            // every option tap submit at once.
            mTvBack.setVisibility(paramsVO.getIs_last_question() == 0 ? View.GONE : View.VISIBLE);
            mTvNext.setVisibility(paramsVO.getIs_next_question() == 0 ? View.GONE : View.VISIBLE);
        }

        // In mode 2 a tap toggles only the tapped option, so several options can be chosen. In
        // every other mode the tapped option becomes the only chosen one: with 3 options, tapping
        // position 1 gives [false, true, false].
        testOptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (testResVO.getExam().getMode() != 2) {
                for (int i = 0; i < testOptionAdapter.getData().size(); i++) {
                    testOptionAdapter.getData().get(i).isChoose = position == i;
                }
            } else {
                testOptionAdapter.getItem(position).isChoose = !testOptionAdapter.getItem(position).isChoose;
            }
            testOptionAdapter.notifyDataSetChanged();
            // With no next button, each tap sends the current selection immediately. In mode 2
            // this means the first toggle is submitted.
            if (mTvNext.getVisibility() == View.GONE) {
                next();
            }
        });

        mTvBack.setOnClickListener(v -> {
            // A count of 1 or less counts as the first question, so only a toast is shown and no
            // request is sent.
            if (testResVO.getCount() <= 1) {
                ToastUtils.show("没有上一题");
            } else {
                showDialog();
                // Sends the session log id and the current count. A reply with status 0 renders
                // the returned question, and the dialog is hidden on both success and failure.
                EasyHttp.get(this)
                        .api(new TestLastApi(testResVO.getExam_log_id(), testResVO.getCount()))
                        .request(new HttpCallback<HttpRes<TestResVO>>(null) {
                            @Override
                            public void onSucceed(HttpRes<TestResVO> res) {
                                testResVO = res.getData();
                                if (testResVO.getStatus() == 0) {
                                    setTestExamData(testResVO);
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                hideDialog();
                            }
                        });
            }
        });
        mTvNext.setOnClickListener(v -> {
            next();
        });
    }

    @Override
    protected void initData() {
        // Loads the first question for the activity id. The reply is stored in testResVO before
        // rendering because getModeTitle reads that field, not the argument passed to
        // setTestExamData.
        EasyHttp.get(this)
                .api(new TestExamApi(paramsVO.getId()))
                .request(new HttpCallback<HttpRes<TestResVO>>(null) {
                    @Override
                    public void onSucceed(HttpRes<TestResVO> res) {
                        testResVO = res.getData();
                        setTestExamData(res.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }
                });
    }

    /**
     * The latest server state of the session, replaced by every successful reply. next, the back
     * button, the option click handler and getModeTitle all read it.
     */
    TestResVO testResVO;

    /**
     * Renders a question state. The counter shows questions answered before this one: a count of 3
     * with 10 subjects shows "2/10" and sets the bar to 2 of 10.
     */
    final void setTestExamData(TestResVO res) {
        if (!res.getExam().getBackground().isEmpty()) {
            GlideApp.with(this).load(res.getExam().getBackground())
                    .placeholder(null).into(mIvBg);
        }
        mTvCount.setText((res.getCount() - 1) + "/" + paramsVO.getSubject_number());
        // The animated setProgress overload exists only from API 24 (N). Older devices get the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgress.setProgress(res.getCount() - 1, true);
        } else {
            mProgress.setProgress(res.getCount() - 1);
        }
        // Builds the title as two colored font runs. The first uses the exam title color, or
        // "#333" when empty, and is prefixed with res.getTitle() only when is_number is 1. The
        // second is the mode label in the mode color, or "#f00" when empty.
        String html = "<font color='" + (res.getExam().getTitle_color().isEmpty() ? "#333" : res.getExam().getTitle_color())
                + "'>" + (res.getExam().getIs_number() == 1 ? res.getTitle() : "")
                + res.getExam().getTitle() +
                "</font>" + "<font color='" + (res.getExam().getMode_color().isEmpty() ? "#f00" : res.getExam().getMode_color()) + "'>"
                + getModeTitle() +
                "</font>";
        mTvTitle.setText(Html.fromHtml(html));
        // Replaces the option list with the one from the reply, so the isChoose flags shown come
        // from those objects.
        testOptionAdapter.setNewData(res.getExam().getOption());
        mTvNote.setText(res.getExam().getNotes());
        // script_content is used as the text color of the notes, so when non-empty it must be a
        // color string that Color.parseColor accepts.
        if (!res.getExam().getScript_content().isEmpty()) {
            mTvNote.setTextColor(Color.parseColor(res.getExam().getScript_content()));
        }
    }

    /**
     * Maps modes 1, 2 and 3 to their labels. Any other mode yields an empty string, so the title
     * then has no label.
     */
    private String getModeTitle() {
        switch (testResVO.getExam().getMode()) {
            case 1:
                return "(单选题)";
            case 2:
                return "(多选题)";
            case 3:
                return "(判断题)";
        }
        return "";
    }

    /**
     * Collects the ids of the chosen options in adapter order. With none chosen it shows a toast
     * and sends nothing; otherwise it posts the exam id, the ids, the log id and the current
     * count.
     */
    private void next() {
        List<Integer> list = new ArrayList<>();

        for (TestResVO.ExamVO.OptionVO optionVO : testOptionAdapter.getData()) {
            if (optionVO.isChoose) {
                list.add(optionVO.getId());
            }
        }
        if (list.isEmpty()) {
            ToastUtils.show("请选择选项");
        } else {
            showDialog();
            EasyHttp.post(this)
                    .api(new TestNextApi(testResVO.getExam().getId(), list, testResVO.getExam_log_id(), testResVO.getCount()))
                    .request(new HttpCallback<HttpRes<TestResVO>>(null) {
                        @Override
                        public void onSucceed(HttpRes<TestResVO> res) {
                            testResVO = res.getData();
                            // Status 0 means another question follows. Any other status opens
                            // TestResAct with the full reply, sets result code 1001 for the screen
                            // that started this one, and finishes.
                            if (testResVO.getStatus() == 0) {
                                setTestExamData(testResVO);
                            } else {
                                Intent intent = new Intent(TestAct.this, TestResAct.class);
                                intent.putExtra("result", testResVO);
                                startActivity(intent);
                                setResult(1001);
                                finish();
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            hideDialog();
                        }
                    });

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * countdown ticks on that thread.
     */
    private Handler timeHandler = new Handler();
    // shows the remaining time as the right title and ticks down once per second
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Formats minutes and seconds without padding: 125 seconds shows "2:5".
            setRightTitle(
                    (countTime / 60 + ":" + countTime % 60)
            );
            // At 0 the label stays at "0:0" and nothing more is posted. Otherwise it counts down
            // and reposts after 1000 ms, so a start of N reaches 0 after N seconds.
            if (countTime == 0) {
                timeHandler.removeCallbacks(this);
            } else {
                countTime = countTime - 1;
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // the countdown stops with the screen
        timeHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

}
