/*
 * Lets the user type the SMS code sent to the phone number passed in by actionStart, then logs in
 * with it. When every digit is entered, LoginViewModel returns a login bean whose token, id and
 * bean are stored in MyUserInfo, and the app moves to HomeActivity. Tapping the resend text asks
 * RegisterViewModel for a new code; after the third tap, each later tap first shows a graphic
 * captcha dialog whose text goes with the request. initView must run before initData, because the
 * input listener is set on the vcInput view found there.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.viewmodel.LoginViewModel;
import com.evteria.quwen.ui.user.viewmodel.RegisterViewModel;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 *    desc   : 输入验证码
 */
public class InputCodeActivity extends MyActivity {

    /**
     * The number travels under the "phone" extra, which initView reads back; with no extra, phone
     * stays null and is passed as null to both view models.
     */
    public static void actionStart(Context context, String phone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private RegisterViewModel registerViewModel;
    private LoginViewModel loginViewModel;
    private AppCompatTextView tvResend;
    private VerificationCodeInputView vcInput;
    private String phone;
    /**
     * Counts resend taps for the life of this activity and is never reset. Example: taps 1 to 3
     * send at once with a null captcha; on tap 4 the count is 4 > 3, so the dialog appears, as it
     * does on every later tap.
     */
    private int count = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initView() {
        AppCompatTextView tvPhone = findViewById(R.id.tv_phone);
        tvResend = findViewById(R.id.tv_resend);
        vcInput = findViewById(R.id.vciv_code);

        phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            // The label is set only when a number arrived, so without one the layout's own text
            // stays.
            tvPhone.setText(
                    "\u77ed\u4fe1\u5df2\u53d1\u9001\u81f3 " +
                    "+86" + phone);
        }

        setOnClickListener(tvResend);
    }

    @Override
    protected void initData() {
        registerViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        vcInput.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                showDialog();
                // Each completed entry adds another observer to the LiveData returned for that
                // request. A null bean counts as failure: only the loading dialog is hidden, so
                // the user can enter the code again.
                loginViewModel.sendOnceLogin(InputCodeActivity.this, phone, content)
                        .observe(InputCodeActivity.this, loginBean -> {
                            hideDialog();
                            if (loginBean != null) {
                                // 标记已经登录
                                MyUserInfo.getInstance().setToken(loginBean.token);
                                MyUserInfo.getInstance().setId(loginBean.id);
                                MyUserInfo.getInstance().setLogin(loginBean);
                                startActivity(HomeActivity.class);
                                // Finishes every other activity so that back from HomeActivity
                                // does not return to the login screens.
                                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                            }
                        });
            }

            @Override
            public void onInput() {

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == tvResend) {
            count++;
            // 多次重发后需要先输入图形验证码
            if (count > 3) {
                showGraphicInputDialog();
            } else {
                sendCodeHttp(null);
            }
        }
    }

    private void showGraphicInputDialog() {
        // The captcha URL is read once for the first image, and getCaptchaUrl gives the dialog a
        // way to fetch a fresh one.
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(registerViewModel.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String captcha) {
                        sendCodeHttp(captcha);
                    }

                    @Override
                    public String getCaptchaUrl() {
                        return registerViewModel.userCaptcha();
                    }
                })
                .show();
    }

    @CheckNet
    private void sendCodeHttp(String captcha) {
        // Whatever the result value, the observer re-enables tvResend; every resend registers one
        // more observer on the same LiveData.
        registerViewModel.getCaptchaSend().observe(this, result -> tvResend.setEnabled(true));
        registerViewModel.sendLoginPhoneCode(this, captcha, true, phone);
    }
}
