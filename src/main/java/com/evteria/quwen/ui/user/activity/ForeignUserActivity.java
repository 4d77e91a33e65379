/*
 * Runs an email sign-in screen that also offers WeChat login. The email path checks the inputs,
 * calls the register endpoint with the emailed code, and then always logs in with the same email
 * and password. The code button sends a code to the email address; after two plain sends, each
 * later tap asks for an image captcha first. The WeChat path subscribes to EventBus when tapped
 * and unsubscribes on the answer, then logs in and fetches User/myInfo to choose between phone
 * binding and the home screen. Both paths store token, id and user info in the MyUserInfo
 * singleton before moving on.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.action.EditCloseAction;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.live.wxapi.WxEvent;
import com.evteria.quwen.ui.activity.HuanBangActivity;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.viewmodel.LoginViewModel;
import com.evteria.quwen.ui.user.viewmodel.RegisterViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForeignUserActivity extends MyActivity implements EditCloseAction {

    /**
     * 微信登陆图标
     */
    private AppCompatImageView mWeChatView;

    /**
     * 复选框控件
     */
    private CheckBox cbPrivacy;
    /**
     * 登录按钮
     */
    private AppCompatButton btLogin;


    /**
     * 邮箱输入控件
     */
    private RegexEditText etLoginPhone;

    /**
     * 密码控件
     */
    private PasswordEditText etLoginPassword;


    private TextView privacyCd, privacyTv;
    private CountdownView sendCodeView;
    private EditText mCodeView;

    /**
     * 登录和注册相关的 ViewModel
     */
    private LoginViewModel loginViewModel;
    private RegisterViewModel registerViewModel;

    /**
     * Counts taps on the code button; it starts at 1 and is raised before the check. So the first
     * two taps (2, 3) send directly and every tap from 4 on shows the captcha dialog. It is never
     * reset while this screen lives.
     */
    private int count = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foreign_user;
    }

    @Override
    protected void initView() {
        mWeChatView = findViewById(R.id.iv_login_wechat);
        cbPrivacy = findViewById(R.id.agreePrivacyCb);
        btLogin = findViewById(R.id.btn_login_commit);
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginPassword = findViewById(R.id.et_login_password);
        privacyCd = findViewById(R.id.privacyCd);
        privacyTv = findViewById(R.id.privacyTv);
        sendCodeView = findViewById(R.id.cv_register_countdown);
        mCodeView = findViewById(R.id.et_register_code);
        // 设置点击监听
        setOnClickListener(mWeChatView, btLogin, privacyCd, privacyTv, sendCodeView);

    }

    @Override
    protected void initData() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);


        // The WeChat icon is removed when WeChat is not installed, so onClick's WeChat branch can
        // only run when it is.
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        // Each field watches the other, so the button style reflects both fields whichever one is
        // typed in.
        addListenerInput(etLoginPhone, etLoginPassword);
        addListenerInput(etLoginPassword, etLoginPhone);

        // A true result starts the resend countdown. A false result opens PasswordLoginActivity
        // without finishing this screen.
        registerViewModel.getCaptchaSend().observe(this, aBoolean -> {
            if (aBoolean) {
                sendCodeView.start();
            } else {
                startActivity(PasswordLoginActivity.class);
            }
        });


    }

    private void addListenerInput(AppCompatEditText input, AppCompatEditText other) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field being edited and other is its partner. The enabled style needs
                // both to be non-empty; spaces count, since nothing is trimmed here. The style is
                // only a background, and the button still reacts to clicks either way.
                if (s.length() > 0 && !other.getText().toString().isEmpty()) {
                    btLogin.setBackground(ContextCompat.getDrawable(ForeignUserActivity.this, R.drawable.shape_code_login_enabled));
                } else {
                    btLogin.setBackground(ContextCompat.getDrawable(ForeignUserActivity.this, R.drawable.shape_code_login));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to EditCloseAction's dispatchTouchEventEdit before the normal dispatch,
        // whose result is returned.
        dispatchTouchEventEdit(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 微信登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResult(WxEvent event) {
        Log.d("TAG", "wxLoginResult: 调用微信返回");
        // one answer per request
        EventBus.getDefault().unregister(this);
        // A failed WeChat answer does nothing visible; since the subscription is already gone, the
        // user must tap the icon again.
        if (event.isSuccess) {
            showDialog();
            loginViewModel.sendLoginWeChat(this, event.code)
                    .observe(this, userinfo -> {
                        hideDialog();
                        loginResult(userinfo);
                        Log.e("TAG", "国外用户登录");
                    });
        }
    }

    /**
     * Ends the email path. The progress dialog shown by loginRegister is hidden here. A null
     * result leaves the user on this screen with no message. On success this screen finishes after
     * HomeActivity is started.
     */
    private void emailLoginResult(UserInfoBean userinfo) {
        hideDialog();
        if (userinfo != null) {
            MyUserInfo.getInstance().setToken(userinfo.token);
            MyUserInfo.getInstance().setId(userinfo.id);
            MyUserInfo.getInstance().setLogin(userinfo);

            startActivity(HomeActivity.class);
            finish();
        }
    }

    /**
     * Ends the WeChat path. The session is stored before User/myInfo is posted, so that request is
     * made as the new user.
     */
    private void loginResult(UserInfoBean userinfo) {
        hideDialog();
        if (userinfo != null) {
            MyUserInfo.getInstance().setToken(userinfo.token);
            MyUserInfo.getInstance().setId(userinfo.id);
            MyUserInfo.getInstance().setLogin(userinfo);
            EasyHttp.post(this)
                    .api("User/myInfo")
                    .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                        @Override
                        public void onSucceed(HttpData<UserInfoBean> data) {
                            // An account with no phone (null or empty) is sent to HuanBangActivity
                            // with both flags true, and this screen stays open. Otherwise
                            // HomeActivity starts and ActivityStackManager is asked to finish
                            // activities, with HomeActivity.class as the argument.
                            if (data.getData().phone == null || data.getData().phone.length() <= 0) {
                                Intent intent = new Intent(ForeignUserActivity.this, HuanBangActivity.class);
                                intent.putExtra("isPhone", true);
                                intent.putExtra("isSplash", true);
                                startActivity(intent);
                            } else {
                                startActivity(HomeActivity.class);
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);

                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });

        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mWeChatView) {
            // The WeChat path checks the privacy box before anything else. The email path checks
            // it only after both fields are filled.
            if (!cbPrivacy.isChecked()) {
                toast(getString(R.string.accept_privacy));
            } else {
                // 注册 Eventbus: only the screen that asked for the WeChat login takes its answer
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                UmengClient.login(Platform.WECHAT, this);
            }
        } else if (view == btLogin) {
            login();
        } else if (view == privacyTv) {
            UserProtocolActivity.start(getContext(), 1);
        } else if (view == privacyCd) {
            UserProtocolActivity.start(getContext(), 2);
        } else if (view == sendCodeView) {
            // The email is trimmed only for this emptiness check; the regex runs on the raw text,
            // so surrounding spaces fail it.
            if (etLoginPhone.getText().toString().trim().length() <= 0) {
                toast("请输入邮箱");
                return;
            }
            String mail = etLoginPhone.getText().toString();
            Pattern p = Pattern.compile(RegexEditText.REGEX_EMAIL);
            Matcher m = p.matcher(mail);
            if (!m.matches()) {
                toast(R.string.common_mail_input_error);
                return;
            }

            //获取验证码
            count++;
            if (count > 3) {
                showGraphicInputDialog();
            } else {
                sendCodeHttp(null);
            }
        }
    }

    /**
     * Passing null sends without an image captcha; showGraphicInputDialog passes the typed code
     * instead.
     */
    @CheckNet
    private void sendCodeHttp(String captcha) {
        registerViewModel.sendRegisterCode(this, captcha, false, getAccountStr());
    }

    /**
     * Raw text of the email field; the same string is used for sending the code and for
     * registering.
     */
    private String getAccountStr() {
        //邮箱
        return etLoginPhone.getText().toString();
    }

    /**
     * The dialog's image URL and its refresh URL both come from registerViewModel.userCaptcha().
     * Confirming resends the code without changing count.
     */
    private void showGraphicInputDialog() {
        new GraphicInputDialog.Builder(this)
                // 提示文本
                .setHint(R.string.home_please_enter_verification_code)
                // 设置验证码的获取地址
                .setUrlString(registerViewModel.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String imageCode) {
                        // 带图形验证码重新发送验证码
                        sendCodeHttp(imageCode);
                    }

                    @Override
                    public String getCaptchaUrl() {
                        return registerViewModel.userCaptcha();
                    }

                }).show();
    }

    /**
     * Checks run in this order: empty email, empty password, privacy box, email format, password
     * format. The first failing check shows its toast and stops the login.
     */
    private void login() {
        if (etLoginPhone.getText().toString().trim().length() <= 0) {
            toast("请输入邮箱");
            return;
        }
        if (etLoginPassword.getText().toString().trim().length() <= 0) {
            toast("请输入密码");
            return;
        }
        if (!cbPrivacy.isChecked()) {
            toast(getString(R.string.accept_privacy));
            return;
        }

        String mail = etLoginPhone.getText().toString();
        Pattern p = Pattern.compile(RegexEditText.REGEX_EMAIL);
        Matcher m = p.matcher(mail);
        if (!m.matches()) {
            toast(R.string.common_mail_input_error);
            return;
        }

        String psd = etLoginPassword.getText().toString();
        //密码格式校验
        Pattern p2 = Pattern.compile(RegexEditText.REGEX_PSW);
        Matcher m2 = p2.matcher(psd);
        if (!m2.matches()) {
            toast(R.string.register_password_hint1);
            return;
        }
        // The login waits for the registration, so a new account exists when it signs in.
        register();
    }

    /**
     * 邮箱注册
     */
    private void register() {
        // The code field is sent as it stands, even when empty. The dialog shown here is hidden
        // before loginRegister shows its own.
        showDialog();
        // The false flag and account string match those given to sendRegisterCode. Whatever the
        // registration's result, the login follows: an account registered before signs in too.
        registerViewModel.sendRegister(this, mCodeView.getText().toString(), false, getAccountStr(), etLoginPassword.getText().toString()).observe(this, aBoolean -> {
            hideDialog();
            loginRegister();
        });
    }

    /**
     * 邮箱登录
     */
    private void loginRegister() {
        // Reads both fields again at this point, so edits made while registering would be used for
        // the login.
        String phone = etLoginPhone.getText().toString();
        String password = etLoginPassword.getText().toString();
        showDialog();
        loginViewModel.sendLogin(this, phone, password).observe(this, userInfoBean -> {
            emailLoginResult(userInfoBean);
        });
    }

    @Override
    public void onRightClick(View view) {
        // Opens ContactClientActivity.
        startActivity(ContactClientActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress dialog whenever another activity returns a result here, such as the
        // WeChat login handled through UmengClient.
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so it does not keep running after the screen is gone.
        sendCodeView.stop();
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns this screen wherever an Activity is requested through getCurrentActivity.
        return this;
    }
}
