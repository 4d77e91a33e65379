/*
 * Loads one page of messages of a given type and publishes the list through a single LiveData that
 * message screens observe.
 */
package com.evteria.quwen.ui.my.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.bean.MessageDataBean;
import com.evteria.quwen.ui.home.wyz.http.MessageListsApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 消息中心的消息
 */
public class MyCouponViewModel extends ViewModel {

    /**
     * One LiveData serves every type and page, so when requests overlap, observers see whichever
     * response was posted last.
     */
    private final MutableLiveData<List<MessageDataBean.DataBean>> mMessageLiveData = new MutableLiveData<>();

    public LiveData<List<MessageDataBean.DataBean>> getMessageLiveData() {
        return mMessageLiveData;
    }

    /** Page `page` of the messages of a type ("1" official, "2" system, "3" my appointments); null on failure. */
    public void loadMessageLeft(FragmentActivity activity, int limit, int page, String type) {
        EasyHttp.post(activity)
                .api(new MessageListsApi(limit, page, type))
                .request(new HttpCallback<HttpData<MessageDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<MessageDataBean> data) {
                        // The posted list replaces the previous value rather than adding to it, so
                        // paging has to be accumulated by the observer.
                        mMessageLiveData.postValue(data.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mMessageLiveData.postValue(null);
                    }
                });
    }
}
