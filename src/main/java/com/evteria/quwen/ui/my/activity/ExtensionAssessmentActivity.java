/*
 * Shows the promoter's review status, name and mobile number for the signed-in user. initData gets
 * the activity-scoped ExtensionAdministrationViewModel and registers an observer on its info
 * LiveData before asking it to load. Whatever the load posts is then written into the three text
 * views bound in initView.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAdministrationViewModel;

/**
 *    desc   : 推广考核：推广员资料与审核状态
 */
public class ExtensionAssessmentActivity extends MyActivity {

    private TextView mTvStatus;
    private TextView mTvName;
    private TextView mTvMobile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExtensionAssessmentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_assessment_activity;
    }

    @Override
    protected void initView() {
        mTvStatus = findViewById(R.id.tv_extension_status);
        mTvName = findViewById(R.id.tv_extension_name);
        mTvMobile = findViewById(R.id.tv_extension_mobile);
    }

    @Override
    protected void initData() {
        ExtensionAdministrationViewModel viewModel = new ViewModelProvider(this).get(ExtensionAdministrationViewModel.class);
        // A null result is skipped, so the views keep their previous text instead of being
        // cleared.
        viewModel.getLiveDataInfo().observe(this, info -> {
            if (info == null) {
                return;
            }
            // -1 not applied, 0 under review, 1 passed, otherwise turned down
            mTvStatus.setText(info.getStatus() == -1 ? "未申请" : info.getStatus() == 0 ? "审核中"
                    : info.getStatus() == 1 ? "已通过" : "未通过");
            mTvName.setText(info.getName());
            mTvMobile.setText(info.getMobile());
        });
        viewModel.loadInfo(this);
    }
}
