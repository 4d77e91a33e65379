/*
 * Runs VIP purchase payments through WeChat, Alipay or a caller-chosen other type by posting a
 * PayVipApi order request and delivering the outcome through LiveData. One shared Boolean LiveData
 * carries Alipay success and the failures of every channel. WeChat order data and other-channel
 * results go to their own LiveData, which their getters create lazily, so observers must call
 * those getters before starting that payment. Alipay results come back to this instance through
 * the AliPayClientCallBack methods, and successful WeChat and Alipay orders store their trade
 * number in the static PayNo.TRADE_NO.
 */
package com.evteria.quwen.ui.my.viewmodel;

import android.util.Log;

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
import com.evteria.quwen.http.request.PayVipApi;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.umeng.WeChatBean;

public class VipViewModel extends ViewModel implements AliPayClientCallBack {
    private MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<Boolean>();
    private AliPayClient aliPayClient;
    private MutableLiveData<WeChatBean> MutableLiveDataPayWeChat;
    /**
     * This is the identity string of this instance. It tags the Alipay and other-channel requests
     * so that onCleared cancels only this model's requests, and it also serves as the log tag.
     */
    private String TAG = toString();

    {
        // This runs when the model is built, before any payment call, so Alipay results reach
        // onSuccess and onError of this instance.
        aliPayClient = new AliPayClient();
        aliPayClient.setAliPayClientCallBack(this);
    }

    @Override
    protected void onCleared() {
        // This cancels only the tagged requests; the WeChat request carries no tag and is bound to
        // the lifecycle owner passed to wechatPay.
        EasyHttp.cancel(TAG);
        if (aliPayClient != null) {
            aliPayClient.release();
            aliPayClient.setAliPayClientCallBack(null);
        }
        // With the client nulled, an Alipay order response that arrives late posts false instead
        // of starting a payment.
        aliPayClient = null;
        super.onCleared();
    }

    public MutableLiveData<Boolean> getAilPayLiveData() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<Boolean>();
        }
        return mutableLiveData;
    }

    public LiveData<WeChatBean> PostPayWeChat() {
        if (MutableLiveDataPayWeChat == null)
            MutableLiveDataPayWeChat = new MutableLiveData<>();
        return MutableLiveDataPayWeChat;
    }

    /**
     * 微信支付
     *
     * @param ActionOwner
     * @param typeliID
     * @param ticket_id
     */
    public void wechatPay(LifecycleOwner ActionOwner, int typeliID, int ticket_id, String payMoney, String mNickName) {

        // Amounts that compare at or below "0", such as "0" or "-1", are rejected before any
        // request with a toast and a false result; the other two methods repeat this check.
        if (MathUtils.compareTo(payMoney, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }
        // The third PayVipApi argument is 2 here, 1 in ailPay and the caller's type in otherPay.
        EasyHttp.post(ActionOwner)
                .api(new PayVipApi(typeliID, ticket_id, 2, payMoney,mNickName))
                .request(new HttpCallback<HttpData<WeChatBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<WeChatBean> result) {
                        // The trade number is stored before the order data is posted, so observers
                        // that react by reading PayNo.TRADE_NO see this order.
                        PayNo.TRADE_NO = result.data.trade_no;
                        MutableLiveDataPayWeChat.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    //支付宝支付
    public void ailPay(FragmentActivity activity, int typeliID, int ticket_id, String payMoney,String mNickName) {
        if (MathUtils.compareTo(payMoney, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new PayVipApi(typeliID, ticket_id, 1, payMoney,mNickName))
                .request(new HttpCallback<HttpData<AilPayBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<AilPayBean> result) {
                        // The client is null only after onCleared, so a response arriving then
                        // reports failure.
                        if (aliPayClient != null) {
                            PayNo.TRADE_NO = result.data.trade_no;
                            // This hands the server's order info to the Alipay client; the payment
                            // result arrives later in onSuccess or onError.
                            aliPayClient.ailPay(activity, result.getData().info);
                        } else {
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
    public void onSuccess(String resultInfo) {
        EasyLog.print(resultInfo);
        ToastUtils.show("支付成功");
        // postValue accepts calls from any thread, so observers get true on the main thread
        // whatever thread the client reports from.
        mutableLiveData.postValue(true);
    }

    @Override
    public void onError(String error) {
        Log.d(TAG, "onError: " + error);
        ToastUtils.show("支付失败");
        mutableLiveData.postValue(false);
    }

    private MutableLiveData<Object> otherPayLiveData;
    public LiveData<Object> getOtherPayLiveData() {
        if (otherPayLiveData == null)
            otherPayLiveData = new MutableLiveData<>();
        return otherPayLiveData;
    }
    //其他支付方式
    public void otherPay(FragmentActivity activity,int typeliID,int ticket_id,Integer type,String payMoney,String mNickName) {
        if (MathUtils.compareTo(payMoney, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new PayVipApi(typeliID, ticket_id, type, payMoney,mNickName))
                .request(new HttpCallback<HttpData<Object>>(null) {

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        // A code other than 200 only shows the server message and posts to no
                        // LiveData, so observers of neither LiveData are notified.
                        if (result.getCode()==200) {
                            ToastUtils.show("支付成功");
                           otherPayLiveData.postValue(result.getData());
                        }else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // Transport failures here report on the shared Boolean LiveData, not on
                        // otherPayLiveData.
                        mutableLiveData.postValue(false);
                    }
                });
    }
}
