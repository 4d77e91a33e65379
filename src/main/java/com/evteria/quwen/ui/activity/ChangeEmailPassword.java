/*
 * Lets the signed-in user set a new password after proving ownership of an account with a one-time
 * code. Tapping the countdown view needs a non-empty account and opens a picture-captcha dialog
 * fed by PhotoCodeViewModle. Confirming that dialog posts SendCodeApi with the captcha text and
 * id, and on success starts the countdown. The confirm button checks the code and the two password
 * fields, then posts SetPasswordApi and closes the screen on success. A separate link to
 * SetPassWordActivity is shown only when the login carries a phone number.
 */
package com.evteria.quwen.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.request.SetPasswordApi;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.viewmodel.SendCodeViewModle;
import com.evteria.quwen.ui.user.viewmodel.PhotoCodeViewModle;

public class ChangeEmailPassword extends MyActivity {
    /**
     * Supplies the captcha image URL and the captcha id; the id sent with the typed captcha is
     * read from it at the moment the dialog is confirmed.
     */
    private PhotoCodeViewModle photoCodeViewModle;
    private SendCodeViewModle sendCodeViewModle;
    /**
     * accountInput holds the username sent with the code request, and inputCode holds the code
     * received for it.
     */
    private ClearEditText accountInput,inputCode,newPassword,confirmPassword;
    private CountdownView countdownView;
    private Button confirmButton;
    private TextView setPasswordView;


    @Override
    protected int getLayoutId() {
        return R.layout.change_email_password;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        sendCodeViewModle = new ViewModelProvider(this). get(SendCodeViewModle.class);
        // Both view models are scoped to this activity, so they live as long as this screen does.
        photoCodeViewModle = new ViewModelProvider(ChangeEmailPassword.this).get(PhotoCodeViewModle.class);
        accountInput = findViewById(R.id.et_password_forget_codess);
        setPasswordView = findViewById(R.id.set_password);
        inputCode = findViewById(R.id.sb_input_codess);
        countdownView = findViewById(R.id.cv_password_forget_countdown1);
        newPassword = findViewById(R.id.sb_new_password_codess);
        confirmPassword = findViewById(R.id.sb_new_confirm_password_codess);
        confirmButton = findViewById(R.id.bind_phoness);
        // All three views share the single onClick below, which branches on the view id.
        setOnClickListener(countdownView,confirmButton,setPasswordView);
        String phone = MyUserInfo.getInstance().getLogin().phone;
        // The set-password link appears only for logins that have a phone number; otherwise it is
        // removed from the layout.
        if (phone==null||TextUtils.isEmpty(phone)){
            setPasswordView.setVisibility(View.GONE);
        }else {
            setPasswordView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The password is read untrimmed, so the equality check below compares raw text: "abc "
        // and "abc" pass the empty checks but fail to match.
        String password = newPassword.getText().toString();
        String code = inputCode.getText().toString();
        switch (id){
            case R.id.bind_phoness:
                // The code is checked before the passwords, then the two passwords are compared; only
                // the first failing check is toasted.
                if (TextUtils.isEmpty(inputCode.getText().toString().trim())){
                    toast( "验证码不能为空");
                }else if (TextUtils.isEmpty(newPassword.getText().toString().trim())
                        || TextUtils.isEmpty(confirmPassword.getText().toString().trim())) {
                    toast( "密码和确认密码不能为空");
                }else if (!password.equals(confirmPassword.getText().toString())) {
                    toast("两次密码不一致");
                }else {
                    // The untrimmed code and new password are sent together, so the server checks
                    // the code and changes the password in one request.
                    EasyHttp.post(this)
                            .tag(this)
                            .api(new SetPasswordApi().setvalue(password,code,"2"))
                            .request(new HttpCallback<HttpData<Void>>(null) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    ToastUtils.show(data.getMessage());
                                    // The screen closes only on success; on failure it stays open
                                    // so the user can retry with the same inputs.
                                    finish();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                }

                break;
            case R.id.cv_password_forget_countdown1:
                // The account is required before any captcha is shown, because sendCodeHttp sends
                // its text as the username.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())){
                    toast("不能为空");
                }else {
                    showGraphicInputDialog();
                }
                break;
            case R.id.set_password:
                startActivity(SetPassWordActivity.class);
                // Finishing here replaces this screen with SetPassWordActivity, so going back does
                // not return to it.
                finish();
                break;
            default:
                break;
        }
    }


    private void showGraphicInputDialog() {
        new GraphicInputDialog.Builder(ChangeEmailPassword.this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(photoCodeViewModle.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String captcha) {
                        // 获取图形内容
                        sendCodeHttp(captcha, photoCodeViewModle.getCaptchaId());
                    }

                    @Override
                    public String getCaptchaUrl() {
                        // The dialog calls this whenever it needs the image, and each call asks
                        // the view model for a URL again.
                        return photoCodeViewModle.userCaptcha();
                    }
                }).show();
    }

    @CheckNet
    private void sendCodeHttp(String code, String captchaId) {
        // 发送验证码
        EasyHttp.post(ChangeEmailPassword.this)
                .api(new SendCodeApi().setid(captchaId)
                        .setcode(code)
                        .setmode("2")
                        .setusername(accountInput.getText().toString())
                        .setscene("setPassword"))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show( data.getMessage());
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the view tappable.
                        countdownView.start();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
