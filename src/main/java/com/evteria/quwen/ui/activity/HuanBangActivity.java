/*
 * Binds a phone number to the account, or moves the binding to a new number. Tapping the countdown
 * view checks the typed number with CheckSendCode, and the server's status decides what happens
 * next: a confirmation dialog, an SMS code right away, or just the server's message. The confirm
 * button posts the number and code with PostChangeBindingApi, writes the number into the cached
 * login, then leaves the screen. The intent extras isPhone and isSplash pick the title and where
 * leaving goes: the home screen with the stack cleared, or a plain finish.
 */
package com.evteria.quwen.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.bar.TitleBar;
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
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.helper.InputTextHelper;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CheckSendCodeApi;
import com.evteria.quwen.http.request.PostChangeBindingApi;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.response.CheckShenCodeBean;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.home.activity.HomeActivity;

public class HuanBangActivity extends MyActivity {

    private TitleBar titleBar;
    CountdownView countdownView;
    private ClearEditText mPhoneEditText;
    private ClearEditText mCodeEditText;
    private Button comfirmbutton;
    private PasswordEditText passwordEditText,passwordEditTextMore;
    private InputTextHelper inputTextHelper;
    /**
     * captchaId is overwritten by every userCaptcha call, so it always holds the id of the last
     * captcha URL built.
     */
    private String captchaId,passWord;
    public boolean isPhone;
    private boolean isSplash;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_huan_bang;
    }

    @Override
    protected void initView() {
        // Missing extras read as false, which gives the rebind title and a plain finish on
        // leaving.
        isPhone = getIntent().getBooleanExtra("isPhone", false);
        isSplash = getIntent().getBooleanExtra("isSplash", false);
        mPhoneEditText=findViewById(R.id.sb_phone_code);
        mCodeEditText=findViewById(R.id.sb_input_code);
        countdownView=findViewById(R.id.send_phone_code);
        comfirmbutton=findViewById(R.id.bindphone);
        passwordEditText=findViewById(R.id.password);
        passwordEditTextMore=findViewById(R.id.password_more);
        titleBar=findViewById(R.id.tb_tile);
        if(isPhone){
            titleBar.setTitle("为了您的账户安全，请绑定手机号");
        }else{
            titleBar.setTitle("换绑手机号");
        }
        // Both views route to onClick, which tells them apart by reference.
        setOnClickListener(countdownView,comfirmbutton);
    }

    @Override
    protected void initData() {
        // The title bar's back arrow leaves the same way the back key does.
        titleBar.getLeftView().setOnClickListener((View view) -> {
            if(isSplash){
                startActivity(HomeActivity.class);
                // HomeActivity is started before the rest of the stack is finished, so home is
                // left as the only screen.
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            }else {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isSplash){
            startActivity(HomeActivity.class);
            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
        }else {
            finish();
        }
    }

    /**
     * Asks the server about the number before any SMS is sent: status 2 needs the user's consent
     * in a dialog, status 3 sends the code at once, and any other status only shows the server's
     * message.
     */
    private void CheckSendCode(String phone){
            EasyHttp.post(this)
                    .api(new CheckSendCodeApi(phone))
                    .request(new HttpCallback<HttpData<CheckShenCodeBean>>(null) {
                        @Override
                        public void onSucceed(HttpData<CheckShenCodeBean> result) {
                            hideDialog();
                            if(result.data.status==2){
                                ChangPhone(result.data.msg,result.data.name);
                            }else if(result.data.status==3){
                                // The millisecond time as a string becomes the id sent with the
                                // SMS request.
                                sendCodeHttp(System.currentTimeMillis() + "");
                            }else {
                                ToastUtils.show(result.data.msg);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            hideDialog();
                            ToastUtils.show(e.getMessage());
                        }
                    });
    }
    /**
     * Shows the server's message and the account tied to the number; the code is sent only if the
     * agreement box is ticked when the sure button is pressed.
     */
    private void ChangPhone(String message,String phone){
        View view = View.inflate(getApplication(), R.layout.dialog_huan_bang, null);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        CheckBox agreeCheckBox = view.findViewById(R.id.agreePrivacyCb);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialog);
        alertDialogBuilder.setView(view);
        // Back and outside taps can't close the dialog, so only the two buttons end it.
        alertDialogBuilder.setCancelable(false);
        tvTips.setText(message);
        tvPhone.setText("同意注销"+phone+"此账户");
        final AlertDialog dialog = alertDialogBuilder.create();
        Window window = dialog.getWindow();
        // The dialog is centred and stretched to full width when its window is available.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        tv_sure.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog closes before the check, so an unticked box means tapping the countdown
            // view again and repeating the whole server check.
            if(agreeCheckBox.isChecked()){
                sendCodeHttp(System.currentTimeMillis() + "");
            }else {
                ToastUtils.show("同意相关协议后方可换绑");
            }
        });
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }
    /**
     * The username is read from the phone field when the request is made, with mode "2" and scene
     * "bindMobile". Only a successful send starts the countdown; a failure shows the error and
     * leaves the view ready to tap again.
     */
    @CheckNet
    private void sendCodeHttp(String id) {
        showDialog();
        EasyHttp.post(HuanBangActivity.this)
                .api(new SendCodeApi()
                        .setid(id)
                        .setmode("2")
                        .setusername(mPhoneEditText.getText().toString())
                        .setscene("bindMobile"))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        hideDialog();
                        ToastUtils.show(result.getMessage());
                        countdownView.start();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Builds a captcha dialog whose image URL comes from userCaptcha, both at first and each time
     * the dialog asks for a new one, so every image gets a fresh id.
     */
    private void showGraphicInputDialog() {
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(HuanBangActivity.this.userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {

                    @Override
                    public String getCaptchaUrl() {
                        return HuanBangActivity.this.userCaptcha();

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {

                    }
                }).show();
    }
    public String getCaptchaId() {
        return captchaId;
    }

    /**
     * The URL is the configured server host plus path plus "Tool/photoCode?id=" and a new
     * millisecond id, which is also stored in captchaId.
     */
    public String userCaptcha() {
        captchaId = System.currentTimeMillis() + "";
        IRequestServer server = EasyConfig.getInstance().getServer();
        return server.getHost() + server.getPath() + "Tool/photoCode?id=" + captchaId;
    }

    @CheckNet
    @Override
    public void onClick(View view) {
        // The number is read once here and captured by the binding callback, so the number cached
        // on success is the one that was posted, even if the field changes in between.
        String phone=mPhoneEditText.getText().toString();
       if(view==countdownView){
           // Only the length is checked: a 10-digit entry shows the input error and sends nothing.
           if (mPhoneEditText.getText().toString().length() != 11) {
               toast(R.string.common_phone_input_error);
           }else {
               CheckSendCode(phone);
           }
       }
       if(view==comfirmbutton){
           // An empty code stops here. The confirm branch does no length check on the number.
           if(mCodeEditText.getText().toString().isEmpty()){
               toast("验证码不能为空");
               return;
           }

           String code=mCodeEditText.getText().toString();
           EasyHttp.post(this)
                   .api(new PostChangeBindingApi(phone,code))
                   .request(new HttpCallback<HttpData<String>>(null) {
                       @Override
                       public void onSucceed(HttpData<String> result) {
                           ToastUtils.show(result.getMessage());
                           // The cached login is changed in place and then stored back, so other
                           // screens see the new number.
                           UserInfoBean login = MyUserInfo.getInstance().getLogin();
                           login.phone = phone;
                           MyUserInfo.getInstance().setLogin(login);
                           // Leaves as the back key does: after a forced binding that is the home screen.
                           onBackPressed();
                       }

                       @Override
                       public void onFail(Exception e) {
                           ToastUtils.show(e.getMessage());
                       }
                   });
       }
    }
}
