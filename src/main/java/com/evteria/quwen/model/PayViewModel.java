/*
 * Runs an Alipay recharge: ailPay checks the amount, requests an order from the server, and hands
 * the returned info to AliPayClient, which reports back through onSuccess or onError. Every
 * outcome is posted as a Boolean to the LiveData from getAilPayLiveData, true only on payment
 * success. onCleared cancels pending requests by tag and releases the client.
 */
package com.evteria.quwen.model;

import androidx.fragment.app.FragmentActivity;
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
import com.evteria.quwen.http.request.AilPayRechargeApi;
import com.evteria.quwen.http.response.AilPayBean;

/**
 *    desc   : 支付
 */
public class PayViewModel extends ViewModel implements AliPayClientCallBack {
    private MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
    /**
     * Requests are tagged with this instance's toString, and onCleared cancels by the same tag.
     */
    private String TAG = toString();
    private AliPayClient aliPayClient;

    public PayViewModel() {
        aliPayClient = new AliPayClient();
        aliPayClient.setAliPayClientCallBack(this);
    }

    @Override
    protected void onCleared() {
        EasyHttp.cancel(TAG);
        if(aliPayClient!=null){
            aliPayClient.release();
            aliPayClient.setAliPayClientCallBack(null);
        }
        // With the client nulled, a request that still succeeds after clearing posts false rather
        // than paying through a released client.
        aliPayClient =null;
        super.onCleared();
    }

    public MutableLiveData<Boolean>  getAilPayLiveData() {
        if(mutableLiveData== null){
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    public void ailPay(FragmentActivity activity, String money, String productId) {
        // When the comparison with "0" is not positive, false is posted and no request is sent.
        if(MathUtils.compareTo(money,"0")<=0){
           //充值金额不对
            mutableLiveData.postValue(false);
            return;
        }
        //支付宝支付
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new AilPayRechargeApi(money, productId))
                .request(new HttpCallback<HttpData<AilPayBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AilPayBean> data) {
                        // The client is null once onCleared has run, so the order info is dropped
                        // and false is posted.
                        if(aliPayClient!=null){
                            aliPayClient.ailPay(activity, data.getData().info);
                        }else{
                            mutableLiveData.postValue(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mutableLiveData.postValue(false);
                    }
                });
    }


    @Override
    public void onSuccess(String result) {
        EasyLog.print(result);
        ToastUtils.show("支付成功");
        mutableLiveData.postValue(true);
    }

    @Override
    public void onError(String errorInfo) {
        EasyLog.print(errorInfo);
        mutableLiveData.postValue(false);
    }

}
