/*
 * Backs the wallet screens with one lazily created LiveData stream per server query (balance,
 * withdrawal records, withdrawal info, ledger entries, a single withdrawal, profit wallet,
 * blacklist), plus WeChat and Alipay payment flows. Each load method sends an EasyHttp request
 * bound to the caller's lifecycle. Its callback posts the unwrapped payload to that query's
 * stream, or null and a toast on failure. The callbacks post to the fields without creating them,
 * so the matching getter must run before a load's response arrives. Alipay runs from request to
 * AliPayClient to onSuccess or onError, all reporting on one shared Boolean stream, and onCleared
 * cancels tagged requests and detaches the client.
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
import com.evteria.quwen.http.request.AccountMoneyListGetApi;
import com.evteria.quwen.http.request.AilPayRechargeApi;
import com.evteria.quwen.http.request.BalanceAccountGetApi;
import com.evteria.quwen.http.request.BlackListAllApi;
import com.evteria.quwen.http.request.MoneyInfoGetApi;
import com.evteria.quwen.http.request.UsercoinProfitWalletGetApi;
import com.evteria.quwen.http.request.WeChatPostApi;
import com.evteria.quwen.http.request.WithdrawInfoGetApi;
import com.evteria.quwen.http.request.WithdrawalRecordGetApi;
import com.evteria.quwen.http.response.AccountMoneyBean;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.http.response.BalanceAccountBean;
import com.evteria.quwen.http.response.BlackListBean;
import com.evteria.quwen.http.response.InfoMoneyBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.quwen.http.response.WithdrawInBean;
import com.evteria.quwen.http.response.WithdrawalRecordBean;
import com.evteria.umeng.WeChatBean;

import java.util.List;

/**
 * Implements the Alipay callback interface and registers itself in the constructor, so payment
 * outcomes come back through onSuccess and onError below.
 */
public class AccountMoneyViewModel extends ViewModel implements AliPayClientCallBack {
    /**
     * Created in the constructor and set to null in onCleared; the Alipay success path checks for
     * null, so a response arriving after clearing reports false instead of opening payment.
     */
    private AliPayClient aliPayClient;

    /**
     * Payment-state stream, created eagerly because the payment paths post to it directly: true
     * for a paid Alipay order, false on a bad amount, a failed request, a missing client or an
     * Alipay error.
     */
    private MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();

    private MutableLiveData<AccountMoneyBean.DataBean> mLiveDataDetails;
    /**
     * Lazily creates the stream. loadAccountMoney posts to the field directly, so this getter has
     * to be called before that request completes.
     */
    public LiveData<AccountMoneyBean.DataBean> getLiveDataDetails(){
        if (mLiveDataDetails == null){
            mLiveDataDetails = new MutableLiveData<>();
        }
        return mLiveDataDetails;
    }

    /**
     * 账户余额
     * @param owner
     */
    public void loadAccountMoney(LifecycleOwner owner){
        EasyHttp.post(owner)
                .api(new AccountMoneyListGetApi())
                .request(new HttpCallback<HttpData<AccountMoneyBean.DataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AccountMoneyBean.DataBean> result) {
                        // postValue may be called off the main thread; LiveData delivers on the
                        // main thread, and if several values are posted before delivery only the
                        // last reaches observers.
                        mLiveDataDetails.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Failure is signalled by posting null, so observers must treat null as an
                        // error rather than as an empty balance.
                        mLiveDataDetails.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<List<WithdrawalRecordBean.DataBean>> dataBeanMutableLiveData;
    public LiveData<List<WithdrawalRecordBean.DataBean>> getRecord(){
        if (dataBeanMutableLiveData == null){
            dataBeanMutableLiveData = new MutableLiveData<>();
        }
        return dataBeanMutableLiveData;
    }
    /**
     * 提现记录
     * @param owner
     */
    public void loadRecord(LifecycleOwner owner,int limit,int page){
        EasyHttp.post(owner)
                .api(new WithdrawalRecordGetApi(limit,page))
                .request(new HttpCallback<HttpData<WithdrawalRecordBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<WithdrawalRecordBean> result) {
                        // Unwraps two levels, the HttpData envelope and then the page object; only
                        // the inner item list reaches observers. Every page posts to the same
                        // stream, so fast paging shows whichever response arrives last.
                        List<WithdrawalRecordBean.DataBean> data = result.getData().getData();
                        dataBeanMutableLiveData.postValue(data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Null marks a failed page load; observers need to tell it apart from an
                        // empty list.
                        dataBeanMutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<InfoMoneyBean> beanMutableLiveData;
    public LiveData<InfoMoneyBean> getLiveDataMoneyInfo(){
        if (beanMutableLiveData == null){
            beanMutableLiveData = new MutableLiveData<>();
        }
        return beanMutableLiveData;
    }

    /**
     * 提现信息获取
     * @param owner
     */
    public void loadMoneyInfo(LifecycleOwner owner,String mold){
        // mold is forwarded unchanged. Results for different mold values share one stream, so the
        // last response to arrive is the one observers keep.
        EasyHttp.post(owner)
                .api(new MoneyInfoGetApi(mold))
                .request(new HttpCallback<HttpData<InfoMoneyBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<InfoMoneyBean> result) {
                        beanMutableLiveData.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        beanMutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<List<BalanceAccountBean.DataBean>> mutableLiveDataBalance;
    public LiveData<List<BalanceAccountBean.DataBean>> getLiveDataDetailsBalance() {
        if (mutableLiveDataBalance == null) {
            mutableLiveDataBalance = new MutableLiveData<>();
        }
        return mutableLiveDataBalance;
    }

    /**
     * 走账记录
     *
     * @param owner
     */
    public void loadAccountMoneyRecord(LifecycleOwner owner, int limit, int page, String type) {
        // Arguments reach BalanceAccountGetApi in the order type, limit, page, which differs from
        // this method's own parameter order.
        EasyHttp.post(owner)
                .api(new BalanceAccountGetApi(type,limit,page))
                .request(new HttpCallback<HttpData<BalanceAccountBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<BalanceAccountBean> result) {
                        List<BalanceAccountBean.DataBean> data = result.getData().getData();
                        mutableLiveDataBalance.postValue(data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataBalance.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<WithdrawInBean> mutableLiveDataWithdraw;
    public LiveData<WithdrawInBean> getLiveDataDetailsWithdraw() {
        if (mutableLiveDataWithdraw == null) {
            mutableLiveDataWithdraw = new MutableLiveData<>();
        }
        return mutableLiveDataWithdraw;
    }
    /**
     * 获取单个提现信息
     *
     * @param owner
     */
    public void loadWithdraw(LifecycleOwner owner, String id) {
        // Uses GET, where the other loads in this class POST.
        EasyHttp.get(owner)
                .api(new WithdrawInfoGetApi(id))
                .request(new HttpCallback<HttpData<WithdrawInBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<WithdrawInBean> result) {

                        mutableLiveDataWithdraw.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataWithdraw.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Per-instance tag taken from Object.toString, so EasyHttp.cancel in onCleared affects only
     * this ViewModel's tagged requests. Only the Alipay order request is tagged with it.
     */
    private String TAG = toString();

    /**
     * One Alipay client per ViewModel, registered so its results call back into this instance.
     */
    public AccountMoneyViewModel() {
        aliPayClient = new AliPayClient();
        aliPayClient.setAliPayClientCallBack(this);
    }

    @Override
    protected void onCleared() {
        // Order matters: cancel the tagged request, release the client, detach the callback, then
        // drop the reference. That null reference is what the Alipay success path tests.
        EasyHttp.cancel(TAG);
        if (aliPayClient != null) {
            aliPayClient.release();
            aliPayClient.setAliPayClientCallBack(null);
        }
        aliPayClient = null;
        super.onCleared();
    }

    /**
     * Returns the eagerly created payment-state stream, which the amount guards, both payment
     * request failures and the Alipay callbacks all feed. It is exposed as MutableLiveData, so
     * callers can post to it too.
     */
    public MutableLiveData<Boolean> getAilPayLiveData(){
        if (mutableLiveData == null){
            mutableLiveData = new MutableLiveData<>();
        }

        return mutableLiveData;
    }

    private MutableLiveData<WeChatBean> MutableLiveDataPayWeChat;
    /**
     * Carries the WeChat order data or null. A rejected amount is reported on the payment-state
     * stream instead, so observers of the payment outcome need both streams.
     */
    public LiveData<WeChatBean> PostPayWeChat(){
        if (MutableLiveDataPayWeChat == null){
            MutableLiveDataPayWeChat = new MutableLiveData<>();
        }

        return MutableLiveDataPayWeChat;
    }

    public void loadPayWeChatInfo(LifecycleOwner owner,String money,String payType){
        // Rejects any amount that MathUtils.compareTo ranks at or below "0" before a request is
        // sent, posting false to the payment-state stream.
        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }

        EasyHttp.post(owner)
                .api(new WeChatPostApi(money,payType))
                .request(new HttpCallback<HttpData<WeChatBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<WeChatBean> result) {
                        // Stores the order number in the static PayNo.TRADE_NO, which is shared
                        // across the process and overwritten by every successful WeChat or Alipay
                        // order request.
                        PayNo.TRADE_NO = result.data.trade_no;
                        MutableLiveDataPayWeChat.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Failure posts null only to the WeChat stream. Unlike the Alipay path,
                        // the payment-state stream is not touched.
                        MutableLiveDataPayWeChat.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**支付宝支付**/
    public void ailPay(FragmentActivity activity,String money, String payType) {
        // Same amount guard as the WeChat path: false on the payment-state stream and no request.
        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }

        // The activity serves as lifecycle owner and is needed later to launch Alipay. The TAG
        // lets onCleared cancel this request.
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new AilPayRechargeApi(money, payType))
                .request(new HttpCallback<HttpData<AilPayBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AilPayBean> result) {
                        // aliPayClient is null once onCleared has run, so a late response reports
                        // false without starting payment.
                        if (aliPayClient != null) {
                            PayNo.TRADE_NO = result.data.trade_no;
                            // Hands the server-built order string to the client; the outcome
                            // arrives later through onSuccess or onError, not in this callback.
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

    /**
     * 支付宝回调
     *
     * @param resultStatus
     */
    @Override
    public void onSuccess(String resultStatus) {
        // The status string is only logged; whether payment succeeded is decided by AliPayClient
        // choosing this callback. This is the only place true is posted.
        EasyLog.print(resultStatus);
        ToastUtils.show("支付成功");
        mutableLiveData.postValue(true);
    }

    /**
     * 支付宝支付回调
     *
     * @param errorMessage
     */
    @Override
    public void onError(String errorMessage) {
        Log.d(TAG, "onError: " + errorMessage);
        ToastUtils.show("支付失败");
        mutableLiveData.postValue(false);
    }


    /**
     * 账户余额
     */

    private MutableLiveData<InfoMoneyBean> beanMutableLiveDataprofitWallet;
    /**
     * Uses the same InfoMoneyBean type as the withdrawal-info stream but is a separate LiveData,
     * so the two loads never overwrite each other.
     */
    public LiveData<InfoMoneyBean> getLiveDataProfitWallet() {
        if (beanMutableLiveDataprofitWallet == null){
            beanMutableLiveDataprofitWallet = new MutableLiveData<>();
        }
        return beanMutableLiveDataprofitWallet;
    }

    public void loadprofitWallet(LifecycleOwner owner){
        EasyHttp.post(owner)
                .api(new UsercoinProfitWalletGetApi())
                .request(new HttpCallback<HttpData<InfoMoneyBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<InfoMoneyBean> result) {
                        beanMutableLiveDataprofitWallet.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        beanMutableLiveDataprofitWallet.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<List<BlackListBean.DataBean>> blackListLiveData;

    public LiveData<List<BlackListBean.DataBean>> getBlackList() {
        if (blackListLiveData == null) {
            blackListLiveData = new MutableLiveData<>();
        }
        return blackListLiveData;
    }

    /**
     * 黑名单
     */
    public void loadBlackList(LifecycleOwner owner, int limit, int page) {
        EasyHttp.post(owner)
                .api(new BlackListAllApi(limit, page))
                .request(new HttpCallback<HttpData<BlackListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<BlackListBean> result) {
                        // Posts only the inner list; each page replaces the previous value rather
                        // than appending to it.
                        blackListLiveData.postValue(result.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        blackListLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
