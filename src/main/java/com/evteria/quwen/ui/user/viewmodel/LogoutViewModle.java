/*
 * Sends the logout request and reports the outcome through one shared LiveData: true on success,
 * false after toasting the error.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.LogoutApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 退出登录（data 为 "1" 时同时注销账号）
 */
public class LogoutViewModle extends ViewModel {

    /**
     * Every call to sendLogout posts here, so an observer that starts late first receives the
     * outcome of the previous request.
     */
    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

    public void sendLogout(LifecycleOwner owner, String msg, String data) {
        EasyHttp.post(owner)
                .api(new LogoutApi().setvalue(msg, data))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        liveData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        liveData.postValue(false);
                    }
                });
    }
}
