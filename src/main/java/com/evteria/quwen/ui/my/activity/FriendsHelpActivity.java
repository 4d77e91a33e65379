/*
 * Shows how many friends have entered the user's invitation code, along with the code and the
 * share text, and copies the code to the clipboard. initData observes the friend info LiveData of
 * AuthenticationAdministrationView before loading it. The observer fills the views, sets the title
 * from the server's share title and remembers the code for the copy button.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationAdministrationView;

/**
 * 好友助力：好友填写我的邀请码即为助力，助力人数达到要求后完成助力认证
 */
public class FriendsHelpActivity extends MyActivity {

    private TextView tvProgress, tvCode, tvDes;
    /**
     * Invitation code from the last loaded info; it is null until then, so a copy tap before
     * loading does nothing.
     */
    private String code;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendsHelpActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_help;
    }

    @Override
    protected void initView() {
        tvProgress = findViewById(R.id.tv_progress);
        tvCode = findViewById(R.id.tv_code);
        tvDes = findViewById(R.id.tv_des);
        setOnClickListener(R.id.btn_copy);
    }

    @Override
    protected void initData() {
        AuthenticationAdministrationView viewModel = new ViewModelProvider(this).get(AuthenticationAdministrationView.class);
        viewModel.getLiveDataDetailFriendInfo().observe(this, data -> {
            // The loading dialog shown before the request is closed on every result, null
            // included.
            hideDialog();
            if (data == null) {
                return;
            }
            code = data.code;
            setTitle(data.share_title);
            tvProgress.setText("已有" + data.now + "位好友助力，共需" + data.max + "位");
            tvCode.setText("我的邀请码：" + data.code);
            tvDes.setText(data.share_des + "\n" + data.url);
        });
        showDialog();
        viewModel.loadFriendInfo(this);
    }

    @Override
    public void onClick(View view) {
        // onClick only handles btn_copy, the single view registered in initView.
        if (code != null) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("code", code));
            toast("邀请码已复制");
        }
    }
}
