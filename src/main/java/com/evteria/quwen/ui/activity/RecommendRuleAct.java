/*
 * Shows rule text loaded through RuleViewModel. initView creates the view model and observes its
 * rule LiveData, then initData asks it to load rule "3", whose content reaches the text view
 * through that observer. The confirm button opens ExtensionAssessmentActivity.
 */
package com.evteria.quwen.ui.activity;

import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.activity.ExtensionAssessmentActivity;
import com.evteria.quwen.ui.my.viewmodel.RuleViewModel;

//推荐规则
public class RecommendRuleAct extends MyActivity {
    private RuleViewModel ruleViewModel;
    private TextView mTvTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recommend_rule;
    }

    @Override
    protected void initView() {
        // Scoped to this activity, so the same instance survives a configuration change; initData
        // depends on it being set here first.
        ruleViewModel = new ViewModelProvider(this).get(RuleViewModel.class);
        mTvTxt = findViewById(R.id.mTvTxt);
        ruleViewModel.getRuleLiveData().observe(this, bean -> {
            // A failed load (null), null or empty content leaves the text view unchanged. Otherwise
            // the content is rendered as HTML.
            if (bean != null && bean.content != null&&bean.content.length() > 0) {
                mTvTxt.setText(Html.fromHtml(bean.content));
            }
        });
        findViewById(R.id.mTvConfirm).setOnClickListener(view -> {
            ExtensionAssessmentActivity.start(getContext());
        });
    }

    @Override
    protected void initData() {
        ruleViewModel.loadRule(this,"3");
    }
}
