/*
 * Sends a delete request for one bank card by its id and reports the outcome as a Boolean through
 * a lazily created LiveData, showing a toast either way. getBankCard must be called before
 * loadBankCard, because the callbacks post straight to the field, which stays null until that
 * getter creates it.
 */
package com.evteria.quwen.ui.my.viewmodel;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.BankCardDeleteGetApi;

public class BankCardViewModel extends ViewModel {
    private MutableLiveData<Boolean> bankCardLiveData;

    public MutableLiveData<Boolean> getBankCard() {
        if (bankCardLiveData == null) {
            bankCardLiveData = new MutableLiveData<>();
        }
        return bankCardLiveData;
    }

    /**
     * Posts true when the request succeeds and false on any failure. postValue lets the callback
     * run off the main thread while observers still receive the value on it; the toast shows the
     * reply's message on success and the exception's message on failure.
     */
    public void loadBankCard(LifecycleOwner lifecycleOwner, String id) {
        EasyHttp.post(lifecycleOwner)
                .api(new BankCardDeleteGetApi(id))
                .request(new HttpCallback<HttpData<HttpData>>(null) {
                    @Override
                    public void onSucceed(HttpData<HttpData> result) {
                        bankCardLiveData.postValue(true);
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.d("TAG", "onFail: " + e.getMessage());
                        bankCardLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
