package com.evteria.quwen.ui.home.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.messageListsPostApi;
import com.evteria.quwen.http.response.messageListsBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 首页的数据：问问大厅、抢单记录、预设留言
 */
public class HomeFragmentViewModel extends ViewModel {

    /** The preset phrases of a kind ("1" for booking an anchor, "2" for an anchor's reply); null on failure. */
    public LiveData<List<messageListsBean.DataBean>> loadmessageListsBean(LifecycleOwner owner, String mold) {
        MutableLiveData<List<messageListsBean.DataBean>> liveData = new MutableLiveData<>();
        EasyHttp.post(owner)
                .api(new messageListsPostApi(mold))
                .request(new HttpCallback<HttpData<List<messageListsBean.DataBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<messageListsBean.DataBean>> data) {
                        liveData.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        liveData.postValue(null);
                    }
                });
        return liveData;
    }
}
