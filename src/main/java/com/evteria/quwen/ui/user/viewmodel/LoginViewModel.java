/*
 * Runs three login requests through one private helper. For each call the helper makes a new
 * LiveData and posts into it either the user from the response or null after toasting the error.
 * The view model keeps no state, so callers must observe the LiveData they are returned.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.LoginApi;
import com.evteria.quwen.http.request.LoginWwChatApi;
import com.evteria.quwen.http.request.OnceLoginApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

/**
 *    desc   : 登录：账号密码、微信、短信验证码。每次请求给出自己的结果，失败时为 null
 */
public class LoginViewModel extends ViewModel {

    public LiveData<UserInfoBean> sendLogin(LifecycleOwner owner, String account, String pwd) {
        return login(owner, new LoginApi().setUsername(account).setPassword(pwd));
    }

    public LiveData<UserInfoBean> sendLoginWeChat(LifecycleOwner owner, String code) {
        return login(owner, new LoginWwChatApi(code));
    }

    public LiveData<UserInfoBean> sendOnceLogin(LifecycleOwner owner, String phone, String code) {
        // The SMS code is sent with the device push id from MMKV under "Push_Id" and the "login"
        // scene.
        return login(owner, new OnceLoginApi().setMobile(phone)
                .setPassword(code, MMKV.defaultMMKV().decodeString("Push_Id"), "login"));
    }

    private LiveData<UserInfoBean> login(LifecycleOwner owner, IRequestApi api) {
        MutableLiveData<UserInfoBean> result = new MutableLiveData<>();
        EasyHttp.post(owner)
                .api(api)
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        // postValue hands the value to the main thread, so observers run there
                        // whatever thread the callback uses.
                        result.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        result.postValue(null);
                    }
                });
        return result;
    }
}
