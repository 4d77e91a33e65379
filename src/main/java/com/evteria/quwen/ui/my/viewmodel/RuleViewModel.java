/*
 * Loads a protocol by id into one LiveData and sends a sign request whose success is shown only as
 * a toast of the server's message. Both requests are tagged with this ViewModel instance, so they
 * can be cancelled together by that tag. Both failure paths post null to the same protocol
 * LiveData, so an observer sees null after either request fails and cannot tell which one it was.
 */
package com.evteria.quwen.ui.my.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.ProtocolGetApi;
import com.evteria.quwen.http.request.SignContract;
import com.evteria.quwen.http.response.ProtocolBean;

public class RuleViewModel extends ViewModel {

    /**
     * 规则协议
     */
    private MutableLiveData<ProtocolBean> RuleMutableLiveData;
    /**
     * Lazily created; call this before loadRule or loadSign, since their callbacks post to this
     * field.
     */
    public MutableLiveData<ProtocolBean> getRuleLiveData() {
        if (RuleMutableLiveData == null) {
            RuleMutableLiveData = new MutableLiveData<>();
        }
        return RuleMutableLiveData;
    }

    /**
     * Posts the fetched protocol for the given id, or null when the request fails.
     */
    public void loadRule(LifecycleOwner lifecycleOwner,String id){
        EasyHttp.post(lifecycleOwner)
                .tag(this)
                .api(new ProtocolGetApi().setId(id))
                .request(new HttpCallback<HttpData<ProtocolBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<ProtocolBean> result) {
                        RuleMutableLiveData.postValue(result.getData());

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RuleMutableLiveData.postValue(null);
                    }
                });
    }

    /**
     * Success leaves the protocol LiveData unchanged; the server's message appears only as a
     * toast.
     */
    public void  loadSign(LifecycleOwner lifecycleOwner){
        EasyHttp.post(lifecycleOwner)
                .tag(this)
                .api(new SignContract())
                .request(new HttpCallback<HttpData<ProtocolBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<ProtocolBean> result) {
                        ToastUtils.show(result.getMessage());

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        RuleMutableLiveData.postValue(null);
                    }
                });
    }
}
