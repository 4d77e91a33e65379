/*
 * Signs a user in with a phone number or email plus a password, or through WeChat, then routes
 * them to the home screen or to the rebind screen. initView binds the views and sends their clicks
 * to onClick, and initData fetches the view models and wires the input watchers. The password path
 * runs onClick, then login, then sendLogin, and finally loginResult with type 1. The WeChat path
 * registers this screen on EventBus and starts the Umeng login; the answer arrives in
 * wxLoginResult, which calls sendLoginWeChat and then loginResult with type 0. The loading dialog
 * and the login button's enabled state are shared between these steps.
 */
package com.evteria.quwen.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.action.EditCloseAction;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.live.wxapi.WxEvent;
import com.evteria.quwen.ui.activity.HuanBangActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.viewmodel.LoginViewModel;
import com.evteria.quwen.ui.user.viewmodel.RegisterViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  description : 密码登录
 */
public class PasswordLoginActivity extends MyActivity implements EditCloseAction {

    private AppCompatTextView tvPasswordLogin;// 密码登录

    private LoginViewModel loginViewModel;

    private RegisterViewModel registerViewModel;

    /**
     * Hidden in initData when WeChat is not installed, so the WeChat path can only start where the
     * app exists.
     */
    private AppCompatImageView mWeChatView;

    // 手机号
    private RegexEditText etLoginPhone;
    // 密码
    private PasswordEditText etLoginPassword;


    /**
     * Must be checked before either login path proceeds; onClick and login both test it.
     */
    private CheckBox cbPrivacy;
    private TextView privacyCd, privacyTv;
    /**
     * Its background reflects whether both boxes hold text, and it is disabled while a password
     * login request is outstanding.
     */
    private AppCompatButton btLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    protected void initView() {
        tvPasswordLogin = findViewById(R.id.tv_password_login);
        mWeChatView = findViewById(R.id.iv_login_wechat);
        cbPrivacy = findViewById(R.id.agreePrivacyCb);
        btLogin = findViewById(R.id.btn_login_commit);
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginPassword = findViewById(R.id.et_login_password);

        privacyCd = findViewById(R.id.privacyCd);
        privacyTv = findViewById(R.id.privacyTv);

        // All five views share onClick, which tells them apart by reference.
        setOnClickListener(tvPasswordLogin, mWeChatView, btLogin, privacyCd, privacyTv);
    }

    @Override
    protected void initData() {
        registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // 判断用户是否安装了微信
        if (!UmengClient.isAppInstalled(PasswordLoginActivity.this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        // Calling this twice with the arguments swapped lets an edit in either box re-check both.
        // For example, typing into the password box while the phone box is empty keeps the plain
        // background.
        addListenerInput(etLoginPhone, etLoginPassword);
        addListenerInput(etLoginPassword, etLoginPhone);

    }


    /**
     * 监听两个编辑框是否都有值，如果有则点亮按钮
     *
     * @param input 被监听的编辑框
     * @param other 另一个编辑框
     */
    private void addListenerInput(AppCompatEditText input, AppCompatEditText other) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes here and the button stays clickable, so login still
                // does its own emptiness checks.
                if (s.length() > 0 && !other.getText().toString().isEmpty()) {
                    btLogin.setBackground(getDrawable(R.drawable.shape_code_login_enabled));
                } else {
                    btLogin.setBackground(getDrawable(R.drawable.shape_code_login));
                }
            }

            @Override
            public void afterTextChanged(Editable e) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResult(WxEvent wxEvent) {
        Log.d("TAG", "wxLoginResult: 调用微信返回");
        // one answer per request
        EventBus.getDefault().unregister(this);
        // The unregister above runs before this check, so a failed answer also ends the
        // subscription, and the next WeChat tap registers again. On failure, no dialog or request
        // follows.
        if (wxEvent.isSuccess) {
            showDialog();
            loginViewModel.sendLoginWeChat(this, wxEvent.code).observe(this, userInfoBean -> {
                hideDialog();
                // 登录结果
                loginResult(userInfoBean, 0);
                Log.e("TAG", "密码登录");

            });

        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == tvPasswordLogin) {
            finish();
        } else if (v == mWeChatView) {
            if (!cbPrivacy.isChecked()) {
                toast(getString(R.string.accept_privacy));
                return;
            }
            // Only the screen that asked for the WeChat login takes its answer. EventBus throws if
            // the same subscriber registers twice, so registration is skipped when already active.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);//解决重复注册EventBus
            }
            // The result comes back later as a WxEvent delivered on the main thread to
            // wxLoginResult.
            UmengClient.login(Platform.WECHAT, this);
        } else if (v == btLogin) {
            // Disabled to block repeat submissions; every early return in login and the result
            // observer turn it back on.
            btLogin.setEnabled(false);
            // 进行登录
            login();
        } else if (v == privacyTv) {
            UserProtocolActivity.start(getContext(), 1);
        } else if (v == privacyCd) {
            UserProtocolActivity.start(getContext(), 2);
        }
    }

    private void login() {
        // Trimming makes input of only spaces count as empty, but the format checks below use the
        // untrimmed text.
        if (etLoginPhone.getText().toString().trim().length() <= 0) {
            toast("请输入手机号码或邮箱");
            btLogin.setEnabled(true);
            return;
        }
        if (etLoginPassword.getText().toString().trim().length() <= 0) {
            toast("请输入密码");
            btLogin.setEnabled(true);
            return;
        }
        if (!cbPrivacy.isChecked()) {
            toast(getString(R.string.accept_privacy));
            btLogin.setEnabled(true);
            return;
        }
        String phone = etLoginPhone.getText().toString();
        boolean isEmail = Pattern.compile(RegexEditText.REGEX_EMAIL).matcher(phone).matches();
        // Matches a "1" followed by ten more digits, so "13800001111" (11 digits) passes, while
        // "1" and "23800001111" fail. The whole untrimmed text is matched.
        boolean isPhone = Pattern.compile("[1]\\d{10}").matcher(phone).matches();
        // Text such as "abc" matches neither pattern and is rejected here before any request is
        // sent.
        if (!isEmail && !isPhone) {
            toast(R.string.common_phone_and_email_input_error);
            btLogin.setEnabled(true);
            return;
        }
        String password = etLoginPassword.getText().toString();
        // The dialog is hidden in loginResult once the observer fires.
        showDialog();
        loginViewModel.sendLogin(this, phone, password).observe(this, userInfoBean -> {
            // Re-enabled whatever the outcome, including a null result, so the user can retry.
            btLogin.setEnabled(true);
            // 登录结果
            loginResult(userInfoBean, 1);
        });
    }

    /**
     * A null result only hides the dialog and leaves the user here. Otherwise the token, id and
     * whole bean go into MyUserInfo before any navigation starts.
     */
    private void loginResult(UserInfoBean data, int type) {
        hideDialog();
        if (data != null) {
            MyUserInfo.getInstance().setToken(data.token);
            MyUserInfo.getInstance().setId(data.id);
            MyUserInfo.getInstance().setLogin(data);
            // After a WeChat login, a User/myInfo request is needed to learn whether a phone
            // number is bound.
            if (type == 0) {
                EasyHttp.post(this)
                        .api("User/myInfo")
                        .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                // A null or empty phone sends the user to HuanBangActivity with
                                // both flags true; this branch does not finish the activities
                                // behind it.
                                if (result.getData().phone == null || result.getData().phone.length() <= 0) {
                                    //进入换绑界面
                                    Intent intent = new Intent(PasswordLoginActivity.this, HuanBangActivity.class);
                                    intent.putExtra("isPhone", true);
                                    intent.putExtra("isSplash", true);
                                    startActivity(intent);

                                } else {
                                    startActivity(HomeActivity.class);
                                    // 进行内存优化，销毁除 HomeActivity 之外的所有的 Activity
                                    ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // On failure only the exception message is shown, and the user
                                // stays on this screen with the login data already stored.
                                ToastUtils.show(e.getMessage());
                            }
                        });
            } else {
                // The password path skips the profile check, since the account was reached by its
                // phone or email.
                startActivity(HomeActivity.class);
                //进入主页面
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            }

        }

    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right action opens ContactClientActivity.
        startActivity(ContactClientActivity.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to dispatchTouchEventEdit before normal dispatch, so it never
        // consumes the event itself.
        dispatchTouchEventEdit(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returning to this screen hides the loading dialog, whatever the request or
        // result code.
        hideDialog();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is started and every other activity is
        // finished, so back always lands on that screen.
        super.onBackPressed();
        startActivity(LoginActivity.class);
        ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns this screen itself as the current activity.
        return this;
    }

}
