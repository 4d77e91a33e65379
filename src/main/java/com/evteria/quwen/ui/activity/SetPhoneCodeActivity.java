/*
 * Binds a mobile number to the logged-in account through a two-step code flow. Tapping the
 * countdown view checks that the number has 11 characters, then opens a graphic captcha dialog.
 * Confirming the dialog sends an SMS code request carrying the typed captcha and the id generated
 * when its image URL was built. Tapping the confirm button checks the code and, for an account
 * with no email or phone yet, the two password fields, then posts the phone, the code and the
 * encrypted password. On success the cached login gets the new phone, the user LiveData is updated
 * and the screen closes.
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
import com.evteria.quwen.helper.InputTextHelper;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.request.SetMobileApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.ui.dialog.GraphicInputDialog;
import com.evteria.quwen.ui.user.repositioy.UserPreviewRepository;

/**
 * 获取验证码和按钮切换
 */
public class SetPhoneCodeActivity extends MyActivity  {
    /**
     * Set once in initView from the cached login and read on every confirm tap, so the password
     * fields shown and the checks run stay in step.
     */
    private boolean needPassword;//未绑定邮箱和手机号时需要设置密码

    private ClearEditText mPhoneEditText,mCodeEditText;
    private PasswordEditText passwordEditText;//密码
    private PasswordEditText passwordEditTextMore;//再次输入密码
    CountdownView countdownView;//获取验证码
    private Button comfirmbutton;

    private InputTextHelper inputTextHelper;
    private String passWord;//修改后的密码
    /**
     * Replaced by userCaptcha each time a captcha image URL is built and read when the typed
     * captcha is submitted, so the id sent belongs to the latest image.
     */
    private String captchaId;


    @Override
    protected int getLayoutId() {
        return R.layout.set_phonecode_activity;
    }

    @Override
    protected void initView() {
        mPhoneEditText=findViewById(R.id.sb_phone_code);
        mCodeEditText=findViewById(R.id.sb_input_code);
        countdownView = findViewById(R.id.send_phone_code);
        comfirmbutton=findViewById(R.id.bindphone);//确定按钮
        passwordEditText=findViewById(R.id.password);
        passwordEditTextMore=findViewById(R.id.password_more);

        // The activity handles both clicks in onClick, which tells them apart by comparing the
        // view with these two fields.
        setOnClickListener(countdownView, comfirmbutton);

        // Password fields appear only when both email and phone are empty strings. If either is
        // set, the fields are hidden and no password is sent.
        if (MyUserInfo.getInstance().getLogin().email.equals("")&&MyUserInfo.getInstance().getLogin().phone.equals("")){
            needPassword=true;
        }else{
            needPassword=false;
        }

        if (needPassword){
            passwordEditText.setVisibility(View.VISIBLE);
            passwordEditTextMore.setVisibility(View.VISIBLE);
        }else{
            passwordEditText.setVisibility(View.GONE);
            passwordEditTextMore.setVisibility(View.GONE);
        }




    }

    @Override
    protected void initData() {
        // Prefills the phone already on the cached login, which may be empty for an account with
        // no phone bound.
        mPhoneEditText.setText(MyUserInfo.getInstance().getLogin().getPhone());
    }



    /**
     * {@link View.OnClickListener}
     * @param view
     */
    @CheckNet
    @Override
    public void onClick(View view) {
        // Read once for both branches; on confirm this same value is sent with the bind request
        // and written into the cache on success.
        String phone = mPhoneEditText.getText().toString();
        if (view == countdownView) {

            //获取验证码
            if (phone.length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }

            showGraphicInputDialog();
        }
        if (view == comfirmbutton) {
            //判断输入的手机号和密码是否为空,是否通过验证码

            if (TextUtils.isEmpty(mCodeEditText.getText().toString())){
                toast("验证码不能为空");
                return;
            }
            if (needPassword){
                if (TextUtils.isEmpty(passwordEditText.getText().toString())){
                    ToastUtils.show("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(passwordEditTextMore.getText().toString())){
                    ToastUtils.show("确认密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(passwordEditText.getText().toString())){
                    toast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(passwordEditTextMore.getText().toString())){
                    toast("请再次输入密码");
                    return;
                }

                // The password is encrypted with AppConfig.rsa, and the encrypted value is what
                // SetMobileApi sends.
                passWord= AppConfig.rsa(passwordEditText.getText().toString());

                if (!passwordEditText.getText().toString().equals(passwordEditTextMore.getText().toString())){
                    ToastUtils.show("两次密码不一致");
                    return;
                }
            }else{
                // SetMobileApi receives null here for accounts that already have an email or
                // phone.
                passWord=null;
            }



            String code = mCodeEditText.getText().toString();
            // The phone captured at the start of onClick is the value sent and later cached, even
            // if the field is edited while the request runs.
            EasyHttp.post(this)
                    .tag(this)
                    .api(new SetMobileApi().setvalue(phone, code, passWord))
                    .request(new HttpCallback<HttpData<Void>>(null) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            ToastUtils.show(data.getMessage());

                            //发送更改电话缓存
                            UserInfoBean login = MyUserInfo.getInstance().getLogin();
                            // The stored login is updated before posting, so observers of
                            // the user LiveData see the new phone. postValue delivers the update
                            // on the main thread.
                            login.phone=phone;
                            MyUserInfo.getInstance().setLogin(login);
                            UserPreviewRepository.getCurrentUserInfoLiveData().postValue(login);
                            // The screen closes only on success. On failure the exception message
                            // is shown and the form stays open for another try.
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });

        }


    }



    /**
     * 发送验证码，需传入图形验证码和获取图形验证码时的id
     */


    @CheckNet
    private void sendCodeHttp( String code, String id){

        // The progress dialog is hidden in both callbacks, so a failed request does not leave it
        // on screen.
        showDialog();
        // Mode "2" and scene "bindMobile" are fixed values. The username is read from the phone
        // field again when the code is sent.
        EasyHttp.post(this)
                .api(new SendCodeApi().setid(id).setcode(code).setmode("2").setusername(mPhoneEditText.getText().toString()).setscene("bindMobile"))
                .request(new HttpCallback<HttpData>(null) {

                    @Override
                    public void onSucceed(HttpData data) {
                        hideDialog();
                        ToastUtils.show(data.getMessage());
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the view ready to tap again.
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
     * 显示图形验证码的对话框
     */
    private void showGraphicInputDialog(){
        // setUrlString and getCaptchaUrl both call userCaptcha, and each call replaces captchaId.
        // A refreshed image therefore gets a new id, and the captcha the user submits is paired
        // with it.
        new GraphicInputDialog.Builder(this)
                .setHint(R.string.home_please_enter_verification_code)
                .setUrlString(userCaptcha())
                .setListener(new GraphicInputDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String captcha) {
                        // getCaptchaId is read at confirm time and returns the id of the last URL
                        // built.
                        sendCodeHttp(captcha,getCaptchaId());
                    }

                    @Override
                    public String getCaptchaUrl() {
                        return userCaptcha();
                    }
                }).show();
    }


    public String getCaptchaId() {
        return captchaId;
    }


    /**
     * 获取图形验证码的地址（在获取验证码前必须先调用）
     */
    public String userCaptcha() {


        // The id is the current time in milliseconds as a decimal string, so a clock reading of
        // 1234 gives the id "1234".
        captchaId= System.currentTimeMillis()+"";

        IRequestServer server = EasyConfig.getInstance().getServer();
        // Joins the configured server host and path with "Tool/photoCode?id=" and the id. For id
        // "1234", the URL ends in "Tool/photoCode?id=1234".
        return server.getHost()+server.getPath()+"Tool/photoCode?id="+captchaId;
    }


}
