/*
 * Serves three income views, each a lazily created LiveData filled by a GET bound to the caller's
 * lifecycle: a single profit summary, a paged log list and a paged detail list filtered by month.
 * On success each load posts the unwrapped payload; on failure it posts null and shows the
 * exception message as a toast. The callbacks post to the fields without creating them, so the
 * matching getter has to be called before a load's response arrives.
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
import com.evteria.quwen.http.request.AnchorDetailedGetApi;
import com.evteria.quwen.http.request.AnchorLogGetApi;
import com.evteria.quwen.http.request.AnchorProfitGetApi;
import com.evteria.quwen.http.response.AnchorDetailedBean;
import com.evteria.quwen.http.response.AnchorLogBean;
import com.evteria.quwen.http.response.AnchorProfitBean;

import java.util.List;

public class AnchorProfitViewModel extends ViewModel {

    private MutableLiveData<AnchorProfitBean> mutableLiveDataInfo;
    public LiveData<AnchorProfitBean> getLiveDataAnchorProfit(){
        if (mutableLiveDataInfo == null){
            mutableLiveDataInfo = new MutableLiveData<>();
        }
        return mutableLiveDataInfo;
    }
    /**
     * 收益明细
     *
     * @param owner
     */
    public void loadAnchorProfit(LifecycleOwner owner) {
        // Posts the whole summary object, not a list. Observers receive null if the request fails.
        EasyHttp.get(owner)
                .api(new AnchorProfitGetApi())
                .request(new HttpCallback<HttpData<AnchorProfitBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AnchorProfitBean> result) {
                        mutableLiveDataInfo.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataInfo.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 日志列表
     */
    private MutableLiveData<List<AnchorLogBean.DataBean>> mutableLiveDataLog;
    public LiveData<List<AnchorLogBean.DataBean>> getLiveDataLog() {
        if (mutableLiveDataLog == null){
            mutableLiveDataLog = new MutableLiveData<>();
        }
        return mutableLiveDataLog;
    }
    /**
     * 日志列表明细
     *
     * @param owner
     */
    public void loadLog(LifecycleOwner owner, int limit, int page) {
        // limit and page go straight to AnchorLogGetApi. Every page posts to the same stream and
        // replaces the previous value, so observers must append pages themselves.
        EasyHttp.get(owner)
                .api(new AnchorLogGetApi(limit, page))
                .request(new HttpCallback<HttpData<AnchorLogBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AnchorLogBean> result) {
                        // Only the inner data list reaches observers; the rest of the page object
                        // is dropped here.
                        mutableLiveDataLog.postValue(result.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLog.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<List<AnchorDetailedBean.DataBean>> mutableLiveDataAnchorDetailed;
    public LiveData<List<AnchorDetailedBean.DataBean>> getLiveDataAnchorDetailed() {
        if (mutableLiveDataAnchorDetailed == null){
            mutableLiveDataAnchorDetailed = new MutableLiveData<>();
        }
        return mutableLiveDataAnchorDetailed;
    }
    /**
     * 日出明细列表
     *
     * @param owner
     */
    public void loadAnchorDetailed(LifecycleOwner owner, int limit, int page,String month) {
        // month is forwarded as given, with no format check in this class. Calls for different
        // months share one stream, so the last response to arrive is what observers keep.
        EasyHttp.get(owner)
                .api(new AnchorDetailedGetApi(limit, page,month))
                .request(new HttpCallback<HttpData<AnchorDetailedBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AnchorDetailedBean> result) {
                        mutableLiveDataAnchorDetailed.postValue(result.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Observers must tell null (request failed) apart from an empty list
                        // (nothing to show).
                        mutableLiveDataAnchorDetailed.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
