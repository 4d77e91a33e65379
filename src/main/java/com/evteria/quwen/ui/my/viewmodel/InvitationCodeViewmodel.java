/*
 * Submits an invitation code with a GET request and exposes whether it was accepted as a Boolean
 * LiveData, with a toast of the reply's message on success or the exception's message on failure.
 * getLiveDataInvitationCode must be called before loadInvitationCode, since the callbacks post to
 * the field that getter creates.
 */
package com.evteria.quwen.ui.my.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.InvitationCodePostApi;

public class InvitationCodeViewmodel extends ViewModel {
    private MutableLiveData<Boolean> InvitationCode;

    public LiveData<Boolean> getLiveDataInvitationCode() {
        if (InvitationCode == null) {
            InvitationCode = new MutableLiveData<>();
        }
        return InvitationCode;
    }

    /**
     * Posts only true or false, never response data; the HttpData result is read solely for the
     * message it shows.
     */
    public void loadInvitationCode(LifecycleOwner owner, String code) {
        EasyHttp.get(owner)
                .api(new InvitationCodePostApi(code))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        InvitationCode.postValue(true);
                        ToastUtils.show(data.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        InvitationCode.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
