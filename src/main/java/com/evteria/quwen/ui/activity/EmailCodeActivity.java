/*
 * Binds an email address to the logged-in account through a code-verification flow. Tapping the
 * countdown view opens a graphic captcha dialog. Confirming that dialog posts a send-code request
 * with the captcha answer and id, then starts the countdown. Tapping the commit button validates
 * the code and, when needPassword is set, the two password fields. It then posts the email, the
 * code and an RSA-encrypted password or null. The needPassword flag is computed once in initView
 * and drives both which fields are shown and which checks onClick runs.
 */
package com.evteria.quwen.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.request.SetEmailApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.viewmodel.SendCodeViewModle;
import com.evteria.quwen.ui.user.repositioy.UserPreviewRepository;
import com.evteria.quwen.ui.user.viewmodel.PhotoCodeViewModle;

public class EmailCodeActivity extends MyActivity {
    private ClearEditText mCodeEditText;
    ClearEditText mEmailEditText;
    private PhotoCodeViewModle photoCodeViewModle;
    private Button email_commit_btn;
    private PasswordEditText passwordEditTextMore;
    private PasswordEditText passwordEditText;
    /**
     * Set only in initView, so it reflects the account state when the screen was created, not
     * later changes.
     */
    private boolean needPassword;
    /**
     * Holds the encrypted password for the next SetEmailApi request, or null when no password is
     * required; it is reassigned on each commit before the request is built.
     */
    private String passWord;
    private SendCodeViewModle sendCodeViewModle;


    private CountdownView mcountdownView;

    @Override
    protected int getLayoutId() {
        return R.layout.email_code_activity;
    }

    @Override
    protected void initView() {
        // Providers scoped to this activity return the same instance on later lookups, so the
        // second lookup in initData reuses this view model.
        sendCodeViewModle = new ViewModelProvider(this).get(SendCodeViewModle.class);
        photoCodeViewModle = new ViewModelProvider(this).get(PhotoCodeViewModle.class);
        mEmailEditText = findViewById(R.id.sb_email_code);
        mCodeEditText = findViewById(R.id.sb_input_code);

        mcountdownView = findViewById(R.id.send_code_email);
        email_commit_btn = findViewById(R.id.email_commit_btn);
        passwordEditText = findViewById(R.id.password);
        passwordEditTextMore = findViewById(R.id.password_more);
        // Routes taps on both the countdown view and the commit button into onClick, which tells
        // them apart by reference.
        setOnClickListener(mcountdownView, email_commit_btn);
        // A password has to be set when neither email nor phone is bound yet
        if (MyUserInfo.getInstance().getLogin().email.equals("") && MyUserInfo.getInstance().getLogin().phone.equals("")) {
            needPassword = true;
        } else {
            needPassword = false;
        }
        // Password fields show only when needPassword is true, and onClick reads them only in that case.
        if (needPassword) {
            passwordEditText.setVisibility(View.VISIBLE);
            passwordEditTextMore.setVisibility(View.VISIBLE);
        } else {
            passwordEditText.setVisibility(View.GONE);
            passwordEditTextMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        sendCodeViewModle = new ViewModelProvider(this).get(SendCodeViewModle.class);
        // Each value the observed code source emits shows the send hint and starts the countdown;
        // the progress dialog is shown and hidden in the same pass.
        sendCodeViewModle.getcode().observe(this, name -> {
            showDialog();
            toast(R.string.common_code_send_hint);
            hideDialog();
            mcountdownView.start();
        });
    }

    @CheckNet
    private void sendCodeHttp(String code, String id) {
                // The email is read from the field at call time, and the captcha text and id come
                // from the dialog. The callback only toasts the server message or the error text.
                EasyHttp.post(this)
                        .api(new SendCodeApi()
                                .setid(id)
                                .setcode(code)
                                .setmode("2")
                                .setusername(mEmailEditText.getText().toString())
                                .setscene("bindEmail"))
                        .request(new HttpCallback<HttpData>(null) {
                            @Override
                            public void onSucceed(HttpData data) {
                                ToastUtils.show(data.getMessage());
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        });
    }

    private void showGraphicInputDialog() {
        // The first captcha URL is taken from the view model when the dialog is built.
        // getCaptchaUrl lets the dialog fetch another one when it asks for it.
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(photoCodeViewModle.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // The captcha id is read at confirm time, so it pairs with the last image
                        // the view model produced.
                        sendCodeHttp(content, photoCodeViewModle.getCaptchaId());
                        // The countdown starts as soon as the request is sent, whatever the server
                        // later answers.
                        mcountdownView.start();
                    }

                    @Override
                    public String getCaptchaUrl() {
                        return photoCodeViewModle.userCaptcha();
                    }
                })
                .show();
    }

    @CheckNet
    @Override
    public void onClick(View view) {
        // Both values are captured at tap time; the success callback uses this email, so the
        // stored address matches what was submitted even if the field is edited meanwhile.
        String email = mEmailEditText.getText().toString();
        String code = mCodeEditText.getText().toString();
        if (view == mcountdownView) {
            // Only emptiness is checked here; any other validation of the address is left to the
            // server.
            if (TextUtils.isEmpty(mEmailEditText.getText().toString())) {
                toast("邮箱不能为空");
            } else {
                showGraphicInputDialog();

            }

        } else if (view == email_commit_btn) {
            if (TextUtils.isEmpty(code)) {
                toast("验证码不能为空");
            } else {

                if (needPassword) {
                    if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                        ToastUtils.show("密码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordEditTextMore.getText().toString())) {
                        ToastUtils.show("确认密码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                        toast("请输入密码");
                        return;
                    } else if (TextUtils.isEmpty(passwordEditTextMore.getText().toString())) {
                        toast("请再次输入密码");
                        return;
                    } else {
                        // The password is encrypted before the match check. For example, "abc"
                        // against "abd" shows the mismatch toast and returns without any request.
                        passWord = AppConfig.rsa(passwordEditText.getText().toString());
                        if (!passwordEditText.getText().toString().equals(passwordEditTextMore.getText().toString())) {
                            ToastUtils.show("两次密码不一致");
                            return;
                        }
                    }
                } else {
                    // When an email or phone is already bound, the request carries a null
                    // password.
                    passWord = null;
                }

                // Tagging the request with the activity links it to this screen's lifecycle in the
                // HTTP library.
                EasyHttp.post(this)
                        .tag(this)
                        .api(new SetEmailApi()
                                .setvalue(email, code, passWord))
                        .request(new HttpCallback<HttpData<Void>>(null) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                ToastUtils.show(data.getMessage());
                                // Once bound, the stored login gets the address and is posted, so
                                // observers of the current user see the new email.
                                UserInfoBean login = MyUserInfo.getInstance().getLogin();
                                // The login object returned by the singleton is changed in place
                                // and then stored again through setLogin.
                                login.email = email;
                                MyUserInfo.getInstance().setLogin(login);
                                UserPreviewRepository.getCurrentUserInfoLiveData().postValue(login);
                                // The screen closes only on success; on failure the toast appears
                                // and the entered values stay in place for a retry.
                                finish();
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        });
            }
        }
    }
}
