/*
 * Lets the logged-in user set a new password after verifying with a code sent to their email or
 * phone. initView reads the stored login email and phone, chooses which account to show and sets
 * the mode field type ("2" for email, "1" for phone); onRightClick switches between the two.
 * Tapping the countdown opens a graphic captcha dialog, and confirming it calls sendCodeHttp,
 * which requests a code for the shown account and starts the countdown on success. The submit
 * button validates the fields and posts the new password, code and type, closing the screen on
 * success. Both requests read type at call time, so it must stay in step with the displayed
 * account.
 */
package com.evteria.quwen.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.request.SetPasswordApi;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.viewmodel.SendCodeViewModle;
import com.evteria.quwen.ui.user.viewmodel.PhotoCodeViewModle;

/**
 *  设置密码
 */

public class SetPassWordActivity extends MyActivity {
    private TitleBar title;

    private ClearEditText codeInput;
    private PasswordEditText passwordInput;
    private PasswordEditText confirmPasswordInput;
    private TextView accountView;
    private SendCodeViewModle sendCodeViewModle;
    private CountdownView mCountdownView;
    private PhotoCodeViewModle photoCodeViewModle;
    private Button btn_change;
    /**
     * Holds "1" for phone or "2" for email; it is null until initView assigns it, and both
     * requests send whatever value it holds at that moment.
     */
    private String type = null;
    private String email;
    private String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.set_password_activity;
    }

    @Override
    protected void initView() {
        // Both view models come from a provider scoped to this activity.
        sendCodeViewModle = new ViewModelProvider(this).get(SendCodeViewModle.class);
        photoCodeViewModle = new ViewModelProvider(this).get(PhotoCodeViewModle.class);
        mCountdownView=findViewById(R.id.cv_password_forget_countdownsss1);
        title=findViewById(R.id.title);

        accountView=findViewById(R.id.et_password_forget_codesss1);
        codeInput=findViewById(R.id.sb_input_codesss);
        passwordInput=findViewById(R.id.sb_new_password_codesss);
        confirmPasswordInput=findViewById(R.id.sb_new_confirm_password_codesss);
        btn_change=findViewById(R.id.bind_phone);
        setOnClickListener(mCountdownView,btn_change);

         email = MyUserInfo.getInstance().getLogin().email;
         phone = MyUserInfo.getInstance().getLogin().phone;

        // With both email and phone set, email is shown first and the right title acts as a
        // toggle. With only email, the toggle is hidden. Otherwise the phone is used even if it is
        // null or empty, and type becomes "1".
        if (email!=null&&email.length()>0 && phone!=null&&phone.length()>0){
            setRightTitle("手机号修改");
            accountView.setText(email);
            type="2";
        }else if (email!=null&&email.length()>0){
            getRightView().setVisibility(View.GONE);
            accountView.setText(email);
            type="2";
        }else {
            getRightView().setVisibility(View.GONE);
            accountView.setText(phone);
            type="1";
        }

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        // The current right-title text decides the direction: the label "手机号修改" switches to phone
        // (type "1") and relabels, and any other label switches back to email (type "2").
        if (getRightTitle().equals("手机号修改")){
            setRightTitle("邮箱号修改");
            accountView.setText(phone);
            type="1";
        }else {
            setRightTitle("手机号修改");
            accountView.setText(email);
            type="2";
        }
    }
    @CheckNet
    @SingleClick
    @Override
    public void onClick(View view) {
        // 获取用户输入的验证码和新密码
        String code = codeInput.getText().toString();
        // These raw values are what the request sends, while the emptiness check below trims. For
        // example, a password of " a " passes the check and is sent with its spaces.
        String inputPassword = passwordInput.getText().toString();

        int id = view.getId();
        if (id == R.id.cv_password_forget_countdownsss1) {
            showGraphicInputDialog();
        } else if (id == R.id.bind_phone) {
            // Emptiness is checked before the two passwords are compared, so the mismatch message
            // appears only when all three fields are filled.
            if (TextUtils.isEmpty(codeInput.getText().toString().trim()) || TextUtils.isEmpty(passwordInput.getText().toString().trim()) || TextUtils.isEmpty(confirmPasswordInput.getText().toString().trim())){
                toast("验证码,密码,确认密码不能为空");
            }else if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                EasyHttp.post(this)
                        .tag(this)
                        .api(new SetPasswordApi().setvalue(inputPassword,code,type))
                        .request(new HttpCallback<HttpData<Void>>(null) {
                            @Override
                            public void onSucceed(HttpData<Void> result) {
                                    ToastUtils.show(result.getMessage());
                                // The screen closes only on success; on failure the inputs stay so
                                // the user can retry.
                                SetPassWordActivity.this.finish();
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        });
            }else {
                toast("两次密码不一致");
            }

        }
    }

    @CheckNet
    private void sendCodeHttp(String code, String id) {
        EasyHttp.post(this)
                .api(new SendCodeApi().setid(id).setcode(code).setmode(type).setusername(accountView.getText().toString()).setscene("setPassword"))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                            ToastUtils.show(result.getMessage());
                            // The countdown starts only after the server accepts the request.
                            mCountdownView.start();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
    private void showGraphicInputDialog() {
        // 弹出图形验证码对话框
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(photoCodeViewModle.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String captcha) {
                        // 发送验证码
                        sendCodeHttp(captcha, photoCodeViewModle.getCaptchaId());
                    }

                    @Override
                    public String getCaptchaUrl() {
                        // The dialog gets its image address from the same userCaptcha call that
                        // supplied the initial URL.
                        return photoCodeViewModle.userCaptcha();
                    }
                })
                .show();
    }
}
