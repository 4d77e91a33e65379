/*
 * Sends verification codes for registration and login, and submits registration. It extends
 * PhotoCodeViewModle, which supplies getCaptchaId and the getCaptchaSend LiveData. Code sends for
 * both scenes post into that one shared LiveData: true after toasting the server message, false
 * after toasting the error. sendRegister instead returns a new LiveData for each call.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.RegisterApi;
import com.evteria.quwen.http.request.SendCodeApi;
import com.evteria.quwen.http.response.RegisterBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 注册与登录验证码：发送结果在 getCaptchaSend()，图形验证码地址见 userCaptcha()
 */
public class RegisterViewModel extends PhotoCodeViewModle {

    /** 注册验证码（isPhone 为 false 时发往邮箱） */
    public void sendRegisterCode(LifecycleOwner owner, String captcha, boolean isPhone, String account) {
        sendCode(owner, captcha, isPhone, account, "register");
    }

    /** 登录验证码 */
    public void sendLoginPhoneCode(LifecycleOwner owner, String captcha, boolean isPhone, String phone) {
        sendCode(owner, captcha, isPhone, phone, "login");
    }

    /** captcha 为 null 时不带图形验证码 */
    private void sendCode(LifecycleOwner owner, String captcha, boolean isPhone, String account, String scene) {
        EasyHttp.post(owner)
                .api(new SendCodeApi()
                        .setid(captcha == null ? null : getCaptchaId())
                        .setcode(captcha)
                        .setmode(isPhone ? "1" : "2")
                        .setusername(account)
                        .setscene(scene))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        // LoginActivity observes this value and opens the code-input screen on
                        // true.
                        getCaptchaSend().postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        getCaptchaSend().postValue(false);
                    }
                });
    }

    public LiveData<Boolean> sendRegister(LifecycleOwner owner, String code, boolean isPhone, String account, String pwd) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        EasyHttp.post(owner)
                .api(new RegisterApi(account, code, isPhone ? "1" : "2", pwd))
                .request(new HttpCallback<HttpData<RegisterBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<RegisterBean> data) {
                        ToastUtils.show(data.getMessage());
                        result.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        result.postValue(false);
                    }
                });
        return result;
    }
}
