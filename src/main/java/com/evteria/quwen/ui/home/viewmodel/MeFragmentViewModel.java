/*
 * Fetches appointment-count data from the "Anchor/appointmentcounts" endpoint and hands it back
 * through a LiveData the caller observes. A success posts the response payload and a failure posts
 * null, so observers must handle a null value. When the ViewModel is cleared, EasyHttp is asked to
 * cancel requests under this ViewModel as tag.
 */
package com.evteria.quwen.ui.home.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.MeFragmentYuBean;

public class MeFragmentViewModel extends ViewModel {

    /**
     * Each call builds a new LiveData, so repeated calls give separate streams rather than one
     * shared one.
     */
    public MutableLiveData<MeFragmentYuBean> loadYuMessageListsBean(LifecycleOwner owner){
        final MutableLiveData<MeFragmentYuBean> mutableLiveData = new MutableLiveData<>();
         EasyHttp.get(owner)
                .api("Anchor/appointmentcounts")
                .request(new HttpCallback<HttpData<MeFragmentYuBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<MeFragmentYuBean> data) {
                        // postValue is used because it may be called from any thread.
                        mutableLiveData.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(null);
                    }
                });
        return mutableLiveData;
    }


    @Override
    protected void onCleared() {
        EasyHttp.cancel(this);
        super.onCleared();
    }
}
