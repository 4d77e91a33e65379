/*
 * Loads recommendation data into LiveData and creates Alipay and WeChat payment orders on the
 * server for a given amount. For Alipay, the server's order info goes to an AliPayClient. The
 * constructor registers this ViewModel as that client's callback, so SDK results arrive in
 * onSuccess or onError and are posted as true or false to one LiveData. For WeChat, the server's
 * order bean is posted for the screen to start payment. Both order paths store the returned trade
 * number in the static PayNo.TRADE_NO, and each new order overwrites it.
 */
package com.evteria.quwen.ui.my.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.ailpay.AliPayClient;
import com.evteria.ailpay.AliPayClientCallBack;
import com.evteria.quwen.helper.MathUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.RecommendationByAli;
import com.evteria.quwen.http.request.RecommendationByWeChat;
import com.evteria.quwen.http.request.RecommendationListsGetApi;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.quwen.http.response.RecommendationBean;
import com.evteria.umeng.WeChatBean;

public class RecommendationViewModel extends ViewModel implements AliPayClientCallBack {
    private MutableLiveData<RecommendationBean> recommendationLiveData;
    public LiveData<RecommendationBean> getLiveDataRecommendation() {
        if (recommendationLiveData == null) {
            recommendationLiveData = new MutableLiveData<>();
        }
        return recommendationLiveData;
    }
    /**
     * Fetches the recommendation data and posts it, or toasts the error message and posts null on
     * failure. getLiveDataRecommendation must be called first so that the field the callbacks post
     * to exists.
     */
    public void loadLiveRecommendation(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new RecommendationListsGetApi())
                .request(new HttpCallback<HttpData<RecommendationBean>>(null) {



                    @Override
                    public void onSucceed(HttpData<RecommendationBean> result) {

                        recommendationLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {

                        recommendationLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Carries the Alipay outcome. True comes only from onSuccess; false comes from a rejected
     * amount, a failed order request, a missing client or an SDK error. The field is created
     * eagerly so it exists before any post.
     */
    private MutableLiveData<Boolean> ailPayLiveData = new MutableLiveData<>();
    private AliPayClient aliPayClient;
    /**
     * Tag taken from this instance's toString(), used by onCleared to cancel this instance's
     * pending Alipay order request.
     */
    private String TAG = toString();
    public MutableLiveData<Boolean> getAilPayLiveDataRecommendation() {
        if (ailPayLiveData == null) {
            ailPayLiveData = new MutableLiveData<>();
        }
        return ailPayLiveData;
    }
    public void ailPayRecommendation(FragmentActivity activity, String money) {

        // Amounts that compare at or below "0" stop here with a toast and a false result, before
        // any request is sent.
        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("输入格式不正确");
            ailPayLiveData.postValue(false);
            return;
        }
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new RecommendationByAli(money))
                .request(new HttpCallback<HttpData<AilPayBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<AilPayBean> result) {

                        // The client is null only after onCleared, and then the order is reported
                        // as failed instead of paid. Otherwise the trade number is saved before
                        // the SDK starts, so it is already set when the result callback arrives.
                        if (aliPayClient != null) {
                            PayNo.TRADE_NO = result.data.trade_no;
                            aliPayClient.ailPay(activity, result.getData().info);

                        } else ailPayLiveData.postValue(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        ailPayLiveData.postValue(false);
                    }
                });
    }

    /**
     * Registers this ViewModel as the client's callback so SDK results come back through onSuccess
     * and onError.
     */
    public RecommendationViewModel() {
        aliPayClient = new AliPayClient();
        aliPayClient.setAliPayClientCallBack(this);
    }

    @Override
    public void onSuccess(String from) {
        EasyLog.print(from);
        ToastUtils.show("支付成功");
        ailPayLiveData.postValue(true);
    }

    @Override
    public void onError(String error) {
        EasyLog.print(error);
        ailPayLiveData.postValue(false);


    }

    /**
     * Cancels the tagged request, releases the client and clears its callback so it no longer
     * refers to this cleared ViewModel. Nulling the field makes any order response that arrives
     * later post false.
     */
    @Override
    protected void onCleared() {
        EasyHttp.cancel(TAG);
        if (aliPayClient != null) {
            aliPayClient.release();
            aliPayClient.setAliPayClientCallBack(null);
        }
        aliPayClient = null;
        super.onCleared();
    }

    private MutableLiveData<WeChatBean> weChatPayLiveData;


    /**
     * Lazily creates the LiveData that receives the WeChat order bean. It must be called before
     * loadPayWeChatRecommendation, whose callbacks post to this field.
     */
    public LiveData<WeChatBean> PostPayWeChatRecommendation() {
        if (weChatPayLiveData == null) {
            weChatPayLiveData = new MutableLiveData<>();
        }
        return weChatPayLiveData;
    }

    public void loadPayWeChatRecommendation(LifecycleOwner lifecycleOwner, String money) {

        // Same amount check and toast as the Alipay path, applied before any request is sent.
        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("输入格式不正确");
            ailPayLiveData.postValue(false);
            return;
        }

        EasyHttp.post(lifecycleOwner)
                .api(new RecommendationByWeChat(money))
                .request(new HttpCallback<HttpData<WeChatBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<WeChatBean> result) {
                        PayNo.TRADE_NO = result.data.trade_no;
                        // Posts the server's order bean so the screen can start WeChat payment;
                        // the failure path posts null instead.
                        weChatPayLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {

                        weChatPayLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
