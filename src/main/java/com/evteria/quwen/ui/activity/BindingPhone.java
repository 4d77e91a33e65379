/*
 * Binds a phone number and password to the account handed over in the intent, then logs that
 * account in. Tapping the countdown view checks the phone length and opens a graphic captcha
 * dialog. Confirming the captcha requests an SMS code and starts the countdown. Tapping the bind
 * button checks the code and both password fields, RSA-encrypts the password and posts the
 * binding. On success the intent's user is saved as the login and the home screen opens. The
 * `captchaId` field links the captcha image that was shown to the id sent with the SMS request.
 */
package com.evteria.quwen.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestServer;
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
import com.evteria.quwen.http.request.SetMobileApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.activity.HomeActivity;

public class BindingPhone extends MyActivity {
    private ClearEditText mPhoneEditText;
    private ClearEditText mCodeEditText;
    CountdownView countdownView;
    private Button comfirmbutton;
    private PasswordEditText passwordEditText,passwordEditTextMore;
    /**
     * `passWord` holds the RSA-encrypted password from the latest bind attempt. `captchaId` is the
     * id of the most recently requested captcha image.
     */
    private String passWord,captchaId;
    /**
     * Read once in `initData` and used only when binding succeeds, as the source of the token and
     * id.
     */
    UserInfoBean userInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.binding_phone;
    }

    @Override
    protected void initView() {
        mPhoneEditText=findViewById(R.id.sb_phone_code);
        mCodeEditText=findViewById(R.id.sb_input_code);
        countdownView=findViewById(R.id.send_phone_code);
        comfirmbutton=findViewById(R.id.bindphone);
        passwordEditText=findViewById(R.id.password);
        passwordEditTextMore=findViewById(R.id.password_more);
        // Both views go to `onClick`, which tells them apart by identity.
        setOnClickListener(countdownView,comfirmbutton);
    }

    @Override
    protected void initData() {
        userInfo= (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");


    }

    @CheckNet
    @Override
    public void onClick(View view) {
        // Read once for both branches; the bind callback captures this value rather than rereading
        // the field.
        String mobile=mPhoneEditText.getText().toString();
        if (view == countdownView) {
            // Only the character count is checked, so any 11 characters pass.
            if (mobile.length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            // No SMS is requested here; the captcha dialog's confirm leads to `sendCodeHttp`.
            showGraphicInputDialog();
        }
        if (view == comfirmbutton) {
            if (TextUtils.isEmpty(mCodeEditText.getText().toString())){
                toast("验证码不能为空");
                return;
            }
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
            }

            if (TextUtils.isEmpty(passwordEditTextMore.getText().toString())) {
                toast("请再次输入密码");
                return;
            }
            // The password is encrypted before the match check, but the result is sent only if the
            // two fields match.
            passWord = AppConfig.rsa(passwordEditText.getText().toString());
            // Compares the plain text of the two fields, not the encrypted value.
            if (!passwordEditText.getText().toString().equals(passwordEditTextMore.getText().toString())) {
                ToastUtils.show("两次密码不一致");
                return;

            }

            String code = mCodeEditText.getText().toString();
                EasyHttp.post(this).tag(this).api(new SetMobileApi().setvalue(mobile,code,passWord)).request(new HttpCallback<HttpData<Void>>(null) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Token and id come from the intent's user; its phone is replaced with the
                        // newly bound number before the whole bean is stored as the login.
                        MyUserInfo.getInstance().setToken(userInfo.token);
                        MyUserInfo.getInstance().setId(userInfo.id);
                        userInfo.phone=mobile;
                        MyUserInfo.getInstance().setLogin(userInfo);
                        startActivity(HomeActivity.class);

                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
            }

        }

    @CheckNet
    private void sendCodeHttp(String captcha,String captchaId){
        // The loading dialog is hidden in both callbacks, so it never outlives the request.
        showDialog();
        // `username` is read from the phone field at send time, not from the value checked when
        // the dialog was opened.
        EasyHttp.post(this)
                .api(new SendCodeApi().setid(captchaId).setcode(captcha).setmode("2").setusername(mPhoneEditText.getText().toString()).setscene("bindMobile"))
                .request(new HttpCallback<HttpData>(null) {

                    @Override
                    public void onSucceed(HttpData data) {
                        hideDialog();
                        ToastUtils.show(data.getMessage());
                        // The countdown starts only after a successful send, so a failed send can
                        // be retried at once.
                        countdownView.start();

                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void showGraphicInputDialog() {
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        sendCodeHttp(content, BindingPhone.this.getCaptchaId());
                    }

                    @Override
                    public String getCaptchaUrl() {
                        return BindingPhone.this.userCaptcha();
                    }
                })
                .show();
    }

    public String getCaptchaId() {
        return captchaId;
    }
    /**
     * The id is the current time in milliseconds as text. For example, 1234567890123 yields host +
     * path + "Tool/photoCode?id=1234567890123".
     */
    public String userCaptcha() {
        // 重新生成一份图形验证码
        captchaId = System.currentTimeMillis() + "";
        IRequestServer server = EasyConfig.getInstance().getServer();
        return server.getHost() + server.getPath() + "Tool/photoCode?id=" + captchaId;
    }
}
