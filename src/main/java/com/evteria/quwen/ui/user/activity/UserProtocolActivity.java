/*
 * Shows one agreement fetched from the server: start puts a numeric type in the intent, and
 * initData sends it as a string to RuleViewModel, then fills the title and HTML body when the rule
 * arrives.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.viewmodel.RuleViewModel;

/**
 *    desc   : 协议页：显示服务器上该类型的协议（1 用户协议，2 隐私政策…）
 */
public class UserProtocolActivity extends MyActivity {

    private static final String INTENT_KEY_TYPE = "type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserProtocolActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_protocol_activity;
    }

    @Override
    protected void initData() {
        TextView content = findViewById(R.id.tv_protocol_content);
        RuleViewModel viewModel = new ViewModelProvider(this).get(RuleViewModel.class);
        viewModel.getRuleLiveData().observe(this, bean -> {
            if (bean == null) {
                return;
            }
            setTitle(bean.title);
            // A null body shows an empty page instead of passing null to Html.fromHtml.
            content.setText(bean.content == null ? "" : Html.fromHtml(bean.content));
        });
        // A missing extra falls back to type 1, sent as "1".
        viewModel.loadRule(this, String.valueOf(getIntent().getIntExtra(INTENT_KEY_TYPE, 1)));
    }
}
