/*
 * Shows an anchor's live-management summary and links out to the screens that edit parts of it.
 * initData creates a LiveManagementViewModel, observes its live-management LiveData and starts a
 * load behind a progress dialog. Each record it emits fills the text views, avatar and ranking
 * label and keeps the label list. Clicks on the four rows open the flow, label or profession
 * screens, passing along the label list or the text currently shown, and onRestart reloads so that
 * edits made there appear on return. The right-hand title action opens the system description
 * screen.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.ui.my.viewmodel.LiveManagementViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveManagementActivity extends MyActivity {
    private TextView tvLv;
    private TextView rank;
    private TextView personLv;
    private TextView name;
    private TextView tvExp;
    private CircleImageView cvHead;
    private TextView tvContribution;
    private TextView lianmaiTime;
    private TextView weekContribution;
    private TextView tvFlow;
    private TextView tvLabel;
    private TextView tvExperience,showTime;
    private LiveManagementViewModel liveManagementViewModel;
    /**
     * Display label worked out from the server's ranking code in the observer; it is only held as
     * a field between the switch and the setText call.
     */
    private String ranking;
    /**
     * Label strings from the latest load, handed to LabelActivity; null until the first non-null
     * record arrives.
     */
    private List<String> list;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_management;
    }

    @Override
    protected void initView() {
        tvLv = findViewById(R.id.tv_lv);
        rank = findViewById(R.id.rank);
        personLv = findViewById(R.id.person_lv);
        name = findViewById(R.id.name);
        tvExp = findViewById(R.id.tv_exp);
        cvHead = findViewById(R.id.cv_head);
        tvContribution = findViewById(R.id.tv_contribution);
        lianmaiTime = findViewById(R.id.lianmai_time);
        weekContribution = findViewById(R.id.week_contribution);
        tvFlow = findViewById(R.id.tv_flow);
        tvLabel = findViewById(R.id.tv_label);
        showTime = findViewById(R.id.show_time);
        tvExperience = findViewById(R.id.tv_experience);
        setOnClickListener(R.id.rl_flow,R.id.rl_label,R.id.live_time,R.id.experience);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back from the background, such as after a profession
        // edit finishes; this relies on initData having already created the view model.
        liveManagementViewModel.loadLiveManagement(this);
    }

    @Override
    protected void initData() {
        liveManagementViewModel = new ViewModelProvider(this).get(LiveManagementViewModel.class);
        liveManagementViewModel.getLiveDataLiveManagement().observe(this, datas -> {
            hideDialog();
            if (datas != null) {
                list = datas.label;
                tvLv.setText(datas.levelname + "");
                tvExp.setText(datas.exp + "");
                tvContribution.setText(datas.contribution + "");
                lianmaiTime.setText(datas.week_mic);
                weekContribution.setText(datas.week_contribution +"");
                tvFlow.setText(datas.left_minutes + "");
                tvLabel.setText(datas.label_num + "");
                GlideApp.with(this).load(datas.avatar).into(cvHead);
                // Only a non-empty show time replaces the text, so an empty or null value keeps
                // the earlier text in showTime, and that earlier text is what the live_time row
                // passes on.
                if(datas.show_time!=null&&datas.show_time.length()>0) {
                    showTime.setText(datas.show_time+"");
                }
                name.setText(datas.user_nickname+"");
                // Maps the code to a label: for example "-2" picks the second label, while "0" and
                // any code not listed, such as "5", share the same not-ranked label.
                switch (datas.ranking) {
                    case "-1":
                        ranking = "当红";
                        break;
                    case "-2":
                        ranking = "人气";
                        break;
                    case "-3":
                        ranking = "萌新";
                        break;
                    case "0":
                        ranking = "未上榜";
                        break;
                    default:
                        ranking = "未上榜";
                        break;
                }
                rank.setText("当前排名：" +ranking);
                personLv.setText("主播等级：" + datas.levelname );
                tvExperience.setText(datas.professional+"");
            }
        });
        // The dialog is shown before the request and closed by the observer on every emission,
        // including a null one.
        showDialog();
        liveManagementViewModel.loadLiveManagement(this);
    }

    @SingleClick
    @CheckNet
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_flow:
                FlowManagementActivity.start(this);
                break;
            case R.id.rl_label:
                LabelActivity.start(this,list);
                break;
            case R.id.live_time:
                // Type 1 edits the show time and type 2 the professional experience; the text
                // shown now becomes the editor's starting content.
                LiveManagementProfessionActivity.start(this,1,showTime.getText().toString());
                break;
            case R.id.experience:
                LiveManagementProfessionActivity.start(this,2,tvExperience.getText().toString());
                break;
            default:
                break;
        }
    }

    @CheckNet
    @Override
    public void onRightClick(View v) {
        SystemDescriptionActivity.start(this);

    }
}
