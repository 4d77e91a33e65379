/*
 * Runs the account-closing screen: the close button stays disabled until the acceptance checkbox
 * is ticked. A click first sends a feedback request built from the typed reason when the stored
 * login has a phone number. Only when that succeeds does it send a logout request. When the logout
 * LiveData emits, local user data is cleared and the user is sent to LoginActivity while the
 * activity stack is unwound. Without a phone number, the feedback step is skipped and logout is
 * sent directly.
 */
package com.evteria.quwen.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.evteria.quwen.R;
import com.evteria.quwen.action.EditCloseAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.ui.user.viewmodel.LogoutViewModle;
import com.evteria.quwen.ui.user.viewmodel.UserProblemBackViewModel;

import java.util.ArrayList;

/**
 * @Description 注销账号
 */
public class CloseAccountActivity extends MyActivity implements EditCloseAction {

    private LogoutViewModle logoutViewModle;
    private UserProblemBackViewModel mViewModel;
    private AppCompatButton btClose;
    private TextView tvAccount;
    private AppCompatCheckBox cb_accept;
    private EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_account;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white);
        logoutViewModle = new ViewModelProvider(this).get(LogoutViewModle.class);
        mViewModel = new ViewModelProvider(this).get(UserProblemBackViewModel.class);

        btClose = findViewById(R.id.bt_close);
        tvAccount = findViewById(R.id.tv_account);
        etContent = findViewById(R.id.et_input_context);
        cb_accept = findViewById(R.id.tv_select_checkbox);

        tvAccount.setText("注销账号：" + MyUserInfo.getInstance().getLogin().user_nickname);
        // The button starts disabled, and the checkbox listener below is the only thing that
        // enables it, mirroring the checked state.
        btClose.setEnabled(false);
        cb_accept.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (isCheck) {
                btClose.setEnabled(true);
            } else {
                btClose.setEnabled(false);
            }
        });
        btClose.setOnClickListener(view -> {
            // A null or empty phone goes straight to the else branch.
            if (MyUserInfo.getInstance().getLogin().phone != null && MyUserInfo.getInstance().getLogin().phone.length() > 0) {
                showDialog();
                // The loading dialog is hidden on any result, and logout is sent only when the
                // feedback LiveData reports true. A false result just leaves the user on this
                // screen.
                mViewModel.submitfback(this,MyUserInfo.getInstance().getLogin().phone,"申请注销139"+etContent.getText().toString(), new ArrayList<>(), null).observe(CloseAccountActivity.this, isSucess -> {
                    hideDialog();
                    if (isSucess) {
                        // The observer is attached before sendLogout so it receives that request's
                        // result. The emitted Boolean is ignored, so any emission clears the user
                        // data and leaves for login.
                        logoutViewModle.getLiveData().observe(this, aBoolean -> {
                            MyUserInfo.getInstance().clearUserInfo();
                            startActivity(LoginActivity.class);
                            // LoginActivity is started before ActivityStackManager finishes the
                            // stack, with LoginActivity passed as its argument.
                            ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                        });
                        //发送退出登录请求
                        logoutViewModle.sendLogout(this, "","1");
                    }
                });
            } else {
                logoutViewModle.getLiveData().observe(this, aBoolean -> {
                    MyUserInfo.getInstance().clearUserInfo();
                    startActivity(LoginActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);

                });
                //发送退出登录请求
                logoutViewModle.sendLogout(this, "","1");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is handed to the EditCloseAction handler before normal dispatch, and the
        // result of super is what is returned.
        dispatchTouchEventEdit(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result hides the loading dialog, whatever the request or result
        // code.
        hideDialog();
    }


    @Override
    public Activity getCurrentActivity() {
        // Returns this activity as the one EditCloseAction works with.
        return this;
    }

}
