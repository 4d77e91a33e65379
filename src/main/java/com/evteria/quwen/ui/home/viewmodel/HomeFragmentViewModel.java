/*
 * Loads paged lists for the home screens, the question hall and the signed-in user's grab records,
 * into two long-lived LiveData fields, and loads preset phrases into a fresh LiveData returned to
 * each caller. Every request shows a toast with the error and posts null on failure. The getters
 * return read-only LiveData, so only this ViewModel can post new values. Each page replaces the
 * stored value rather than adding to it, so observers that show more than one page must join the
 * pages themselves.
 */
package com.evteria.quwen.ui.home.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.messageListsPostApi;
import com.evteria.quwen.http.response.messageListsBean;
import com.evteria.quwen.ui.home.wyz.bean.ResponderDataBean;
import com.evteria.quwen.ui.home.wyz.bean.ToAskDataListBean;
import com.evteria.quwen.ui.home.wyz.http.QuestionListsApi;
import com.evteria.quwen.ui.home.wyz.http.ResponderDataApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 首页的数据：问问大厅、抢单记录、预设留言
 */
public class HomeFragmentViewModel extends ViewModel {

    private final MutableLiveData<List<ToAskDataListBean.DataBean>> mIssuePublishLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ResponderDataBean.DataBean>> mResponderPublishLiveData = new MutableLiveData<>();

    public LiveData<List<ToAskDataListBean.DataBean>> getIssuePublishLiveData() {
        return mIssuePublishLiveData;
    }

    /** Page `page` of the question hall; null on failure. */
    public void loadissuePublishList(LifecycleOwner owner, int limit, int page) {
        // The inner getData takes the list out of the page object that HttpData wraps.
        EasyHttp.post(owner)
                .api(new QuestionListsApi(limit, page))
                .request(new HttpCallback<HttpData<ToAskDataListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ToAskDataListBean> data) {
                        // Observers get only this page's list. Loading page 2 replaces page 1 in
                        // the LiveData.
                        mIssuePublishLiveData.postValue(data.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mIssuePublishLiveData.postValue(null);
                    }
                });
    }

    /**
     * Reading this before any load returns a LiveData with no value, so observers get nothing
     * until the first response arrives.
     */
    public LiveData<List<ResponderDataBean.DataBean>> getresponderPublishLiveData() {
        return mResponderPublishLiveData;
    }

    /** Page `page` of the signed-in anchor's grab records; null on failure. */
    public void loadResponderPublishList(LifecycleOwner owner, int limit, int page) {
        EasyHttp.post(owner)
                .api(new ResponderDataApi(limit, page))
                .request(new HttpCallback<HttpData<ResponderDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ResponderDataBean> data) {
                        // Same unwrapping as the question list: HttpData, then the page object,
                        // then its list.
                        mResponderPublishLiveData.postValue(data.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mResponderPublishLiveData.postValue(null);
                    }
                });
    }

    /** The preset phrases of a kind ("1" for booking an anchor, "2" for an anchor's reply); null on failure. */
    public LiveData<List<messageListsBean.DataBean>> loadmessageListsBean(LifecycleOwner owner, String mold) {
        // A new LiveData is made for each call, so two callers asking for different kinds never
        // see each other's results. A caller must observe the returned object. A second call does
        // not update observers of the first one.
        MutableLiveData<List<messageListsBean.DataBean>> liveData = new MutableLiveData<>();
        EasyHttp.post(owner)
                .api(new messageListsPostApi(mold))
                .request(new HttpCallback<HttpData<List<messageListsBean.DataBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<messageListsBean.DataBean>> data) {
                        // Here HttpData wraps the list directly, with no page object in between.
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
