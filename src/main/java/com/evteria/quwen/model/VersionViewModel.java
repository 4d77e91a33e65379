/*
 * Fetches the app version information from Passport/appVersion and hands it back through a
 * LiveData that checkForUpdates creates fresh on each call.
 */
package com.evteria.quwen.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.AppVersionBean;

/**
 *    desc   : 版本更新
 */
public class VersionViewModel extends ViewModel {

    private String TAG = "VersionViewModel";

    public MutableLiveData<AppVersionBean> checkForUpdates(LifecycleOwner lifecycleOwner) {
        // Each call returns its own LiveData, so an observer only sees the result of the request
        // it started.
        MutableLiveData<AppVersionBean> liveData = new MutableLiveData<>();
        EasyHttp.post(lifecycleOwner)
                .tag(TAG)
                .api("Passport/appVersion")
                .request(new HttpCallback<HttpData<AppVersionBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AppVersionBean> data) {
                        liveData.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure posts null, so observers must treat a null value as no version
                        // data.
                        liveData.postValue(null);
                    }
                });
        return liveData;
    }

    @Override
    protected void onCleared() {
        // Cancels requests under the fixed tag shared by every call of checkForUpdates.
        EasyHttp.cancel(TAG);
        super.onCleared();
    }
}
