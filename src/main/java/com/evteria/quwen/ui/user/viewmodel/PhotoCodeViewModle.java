/*
 * Drives an image captcha. userCaptcha makes a fresh id from the current time and builds the
 * captcha image URL from the configured server host and path. setphotocode submits the entered
 * code and posts true or false to one shared LiveData, and the id stays readable through
 * getCaptchaId for later requests.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.PhotoCodeApi;

public class PhotoCodeViewModle extends ViewModel {
    /**
     * Set by userCaptcha; null until it has been called.
     */
    private String captchaId;

    private MutableLiveData<Boolean> livephotocodeData = new MutableLiveData<>();

    private MutableLiveData<Boolean> captchaSend = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCaptchaSend() {
        return captchaSend;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public String userCaptcha() {
        // A new millisecond timestamp on each call, so repeated calls give different URLs and
        // replace the stored id.
        captchaId = System.currentTimeMillis() + "";
        IRequestServer server = EasyConfig.getInstance().getServer();
        return server.getHost() + server.getPath() + "Tool/photoCode?id=" + captchaId;
    }

    public MutableLiveData<Boolean> getphotocodeData() {
        if (livephotocodeData == null) {
            livephotocodeData = new MutableLiveData<>();
        }
        return livephotocodeData;
    }

    /**
     * Returns the same LiveData as getphotocodeData, so every call's result lands on one instance.
     */
    public MutableLiveData<Boolean> setphotocode(LifecycleOwner lifecycleOwner, String code) {
        EasyHttp.post(lifecycleOwner)
                .tag(this) //为请求对象添加一个 tag 标识（用于请求取消）
                .api(new PhotoCodeApi(code))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        livephotocodeData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        livephotocodeData.postValue(false);
                    }
                });
        return livephotocodeData;
    }
}
