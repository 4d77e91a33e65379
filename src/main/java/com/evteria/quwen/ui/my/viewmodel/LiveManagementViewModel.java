/*
 * Holds the data behind an anchor's live-management screens. It fetches profile, explanation, flow
 * package, flow log and label data through EasyHttp, saves labels, show-time text and professional
 * text, buys flow with the balance, and starts WeChat or Alipay flow payments. Each load method
 * posts its result, or null on failure, into a lazily created LiveData that the matching getter
 * returns, so that getter must run before its loader. Save calls return a fresh Boolean LiveData
 * per call. Alipay outcomes arrive through the AliPayClientCallBack methods and land in one shared
 * Boolean LiveData, which also carries rejected amounts.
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
import com.evteria.quwen.http.request.AnchorExplainGetApi;
import com.evteria.quwen.http.request.AnchorInfoGetApi;
import com.evteria.quwen.http.request.AnchorLabelListGetApi;
import com.evteria.quwen.http.request.AnchorSetLabelPostApi;
import com.evteria.quwen.http.request.AnchorSetProfessionalGetApi;
import com.evteria.quwen.http.request.AnchorSetShowGetApi;
import com.evteria.quwen.http.request.FlowByAliFlow;
import com.evteria.quwen.http.request.FlowByBalancePostApi;
import com.evteria.quwen.http.request.FlowByWeChatPostApi;
import com.evteria.quwen.http.request.FlowListsGetApi;
import com.evteria.quwen.http.request.FlowLogGetApi;
import com.evteria.quwen.http.response.AilPayBean;
import com.evteria.quwen.http.response.AnchorExplainBean;
import com.evteria.quwen.http.response.AnchorInfoBean;
import com.evteria.quwen.http.response.AnchorLabelListBean;
import com.evteria.quwen.http.response.FlowListsBean;
import com.evteria.quwen.http.response.FlowLogBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.umeng.WeChatBean;

import java.util.ArrayList;
import java.util.List;

public class LiveManagementViewModel extends ViewModel implements AliPayClientCallBack {

    /**
     * These fields stay null until their getters run. The load callbacks post to the fields
     * directly, so calling a loader before its getter leaves the callback with no LiveData to post
     * into.
     */
    private MutableLiveData<AnchorInfoBean> mutableLiveDataLiveManagement;
    private MutableLiveData<AnchorExplainBean> mutableLiveDataLiveAnchorExplain;
    private MutableLiveData<FlowListsBean> mutableLiveDataLiveFlow;
    private MutableLiveData<List<FlowLogBean.DataBean>> mutableLiveDataLiveFlowLog;
    private MutableLiveData<WeChatBean> MutableLiveDataPayWeChaFlowt;


    /**
     * Creates the LiveData on first call and returns the same instance afterwards, so all
     * observers of this screen share one value.
     */
    public LiveData<AnchorInfoBean> getLiveDataLiveManagement() {
        if (mutableLiveDataLiveManagement == null) {
            mutableLiveDataLiveManagement = new MutableLiveData<>();
        }
        return mutableLiveDataLiveManagement;
    }

    /**
     * postValue is used because the callback may run off the main thread. On failure, null is
     * posted and the exception message is toasted, so observers must treat null as a failed load.
     */
    public void loadLiveManagement(LifecycleOwner lifecycleOwner) {

        EasyHttp.get(lifecycleOwner)
                .api(new AnchorInfoGetApi())
                .request(new HttpCallback<HttpData<AnchorInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AnchorInfoBean> data) {
                        mutableLiveDataLiveManagement.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveManagement.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    public LiveData<AnchorExplainBean> getLiveDataAnchorExplain() {
        if (mutableLiveDataLiveAnchorExplain == null) {
            mutableLiveDataLiveAnchorExplain = new MutableLiveData<>();
        }
        return mutableLiveDataLiveAnchorExplain;
    }

    public void loadLiveAnchorExplain(LifecycleOwner lifecycleOwner) {

        EasyHttp.get(lifecycleOwner)
                .api(new AnchorExplainGetApi())
                .request(new HttpCallback<HttpData<AnchorExplainBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AnchorExplainBean> data) {
                        mutableLiveDataLiveAnchorExplain.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveAnchorExplain.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    public LiveData<FlowListsBean> getLiveDataFlow() {
        if (mutableLiveDataLiveFlow == null) {
            mutableLiveDataLiveFlow = new MutableLiveData<>();
        }
        return mutableLiveDataLiveFlow;
    }

    public void loadLiveFlow(LifecycleOwner lifecycleOwner) {

        EasyHttp.get(lifecycleOwner)
                .api(new FlowListsGetApi())
                .request(new HttpCallback<HttpData<FlowListsBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<FlowListsBean> data) {
                        mutableLiveDataLiveFlow.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveFlow.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }


    public LiveData<List<FlowLogBean.DataBean>> getLiveDataFlowLog() {
        if (mutableLiveDataLiveFlowLog == null) {
            mutableLiveDataLiveFlowLog = new MutableLiveData<>();
        }
        return mutableLiveDataLiveFlowLog;
    }

    /**
     * limit and page go straight into FlowLogGetApi. Each response replaces the LiveData value
     * instead of appending to it: loading page 2 after page 1 leaves only page 2's list. Any
     * accumulation across pages is up to the observer.
     */
    public void loadFlowLog(LifecycleOwner lifecycleOwner, int limit, int page) {

        EasyHttp.get(lifecycleOwner)
                .api(new FlowLogGetApi(limit, page))
                .request(new HttpCallback<HttpData<FlowLogBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<FlowLogBean> data) {
                        // Unwraps twice: first the HttpData payload, then that payload's own data
                        // list.
                        mutableLiveDataLiveFlowLog.postValue(data.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveFlowLog.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    private MutableLiveData<List<AnchorLabelListBean.DataBean>> mutableLiveDataLiveLabel;

    public LiveData<List<AnchorLabelListBean.DataBean>> getLiveDataLabel() {
        if (mutableLiveDataLiveLabel == null) {
            mutableLiveDataLiveLabel = new MutableLiveData<>();
        }
        return mutableLiveDataLiveLabel;
    }

    /**
     * Unlike the other loaders, the response is parsed as AnchorLabelListBean itself, without an
     * HttpData wrapper.
     */
    public void loadLabel(LifecycleOwner lifecycleOwner) {

        EasyHttp.get(lifecycleOwner)
                .api(new AnchorLabelListGetApi())
                .request(new HttpCallback<AnchorLabelListBean>(null) {
                    @Override
                    public void onSucceed(AnchorLabelListBean data) {
                        // Copies the entries into a new list, so each response hands observers a
                        // new list instance.
                        List labels = new ArrayList();
                        for (AnchorLabelListBean.DataBean datum : data.data) {
                            labels.add(datum);
                        }
                        mutableLiveDataLiveLabel.postValue(labels);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveLabel.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    /**
     * Returns a new LiveData per call, and the caller must observe that returned object. It
     * receives true after the server accepts the change (its message is toasted) and false on
     * failure. All labels travel as one string.
     */
    public MutableLiveData<Boolean> loadAnchorSetLabel(LifecycleOwner lifecycleOwner, String labels) {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        EasyHttp.post(lifecycleOwner)
                .api(new AnchorSetLabelPostApi(labels))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return mutableLiveData;
    }


    private AliPayClient aliPayClient;
    /**
     * Created at construction, so the null checks in both getters below find it already set and
     * both return this same object. Alipay outcomes and amount rejections from both payment
     * methods all post here. The save methods declare locals with this same name that shadow it.
     */
    private MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();

    /**
     * Registers this ViewModel as the client's callback so that onSuccess and onError receive
     * Alipay outcomes; onCleared undoes this.
     */
    public LiveManagementViewModel() {
        aliPayClient = new AliPayClient();
        aliPayClient.setAliPayClientCallBack(this);
    }

    public MutableLiveData<Boolean> getAilPayLiveDataFlow() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    public LiveData<WeChatBean> PostPayWeChat() {
        if (MutableLiveDataPayWeChaFlowt == null) {
            MutableLiveDataPayWeChaFlowt = new MutableLiveData<>();
        }
        return MutableLiveDataPayWeChaFlowt;
    }

    /**
     * When MathUtils.compareTo ranks money at or below "0", as with "0", no request is sent.
     * Instead, false posts to the shared Boolean LiveData, not the WeChat one, so a screen
     * watching only PostPayWeChat sees nothing. PostPayWeChat must have been called first, because
     * the success and failure callbacks post into its field.
     */
    public void loadPayWeChatFlow(LifecycleOwner owner, String money) {

        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }
        EasyHttp.post(owner)
                .api(new FlowByWeChatPostApi(money))
                .request(new HttpCallback<HttpData<WeChatBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<WeChatBean> data) {
                        // The trade number goes into the static PayNo.TRADE_NO, which lives beyond
                        // this ViewModel. Each new payment order overwrites the previous one.
                        PayNo.TRADE_NO = data.data.trade_no;
                        MutableLiveDataPayWeChaFlowt.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        MutableLiveDataPayWeChaFlowt.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    public MutableLiveData<Boolean> getAilPayLiveDataFlowt() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * Runs in two stages: the server creates the order, then its info is handed to aliPayClient.
     * The final result arrives later through onSuccess or onError, not in this method.
     */
    public void ailPayFlowt(FragmentActivity activity, String money) {
        if (MathUtils.compareTo(money, "0") <= 0) {
            ToastUtils.show("金额不正确");
            mutableLiveData.postValue(false);
            return;
        }


        // Only this request carries TAG, so the cancel(TAG) in onCleared stops only this one. The
        // other requests are bound just to the lifecycle owner given to EasyHttp.
        EasyHttp.post(activity)
                .tag(TAG)
                .api(new FlowByAliFlow(money))
                .request(new HttpCallback<HttpData<AilPayBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AilPayBean> data) {
                        // aliPayClient becomes null in onCleared. If the order response arrives
                        // after that, false is posted instead of launching the payment.
                        if (aliPayClient != null) {
                            PayNo.TRADE_NO = data.data.trade_no;
                            aliPayClient.ailPay(activity, data.getData().info);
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
     * Field initializers run before the constructor body, so TAG is set before any request can use
     * it. It is this instance's toString value, which keeps the tag tied to this ViewModel.
     */
    private String TAG = toString();

    /**
     * 支付宝支付成功
     */
    @Override
    public void onSuccess(String result) {
        // Logs the raw result string from the client before reporting success.
        EasyLog.print(result);
        ToastUtils.show("支付成功");
        mutableLiveData.postValue(true);
    }

    /**
     * 支付宝支付失败
     */
    @Override
    public void onError(String result) {
        ToastUtils.show("支付失败");
        mutableLiveData.postValue(false);
    }

    /**
     * Order matters here: the pending Alipay request is cancelled first, then the client is
     * released and unregistered so no late callback reaches a cleared ViewModel. Finally the
     * reference is dropped so that the null check in ailPayFlowt catches a late order response.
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

    /**
     * An empty string is replaced by a single space, so the request never carries empty content.
     * Any other text, including whitespace, is sent unchanged. As with loadAnchorSetLabel, the
     * caller observes a fresh LiveData.
     */
    public MutableLiveData<Boolean> loadAnchorSetshowTime(LifecycleOwner life, String content) {
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        if (content.equals("")) {
            content = " ";
        }
        EasyHttp.post(life)
                .api(new AnchorSetShowGetApi(content))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return mutableLiveData;
    }

    /**
     * 职业资料
     */
    public MutableLiveData<Boolean> loadAnchorsetProfessional(LifecycleOwner life, String content) {
        // Empty content is swapped for a fixed placeholder text before sending. Any other text is
        // sent as given.
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        if (content.equals("")) {
            content = "这家伙很懒，什么都没留下";
        }
        EasyHttp.post(life)
                .api(new AnchorSetProfessionalGetApi(content))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return mutableLiveData;
    }

    /**
     * 余额购买流量
     */
    public MutableLiveData<Boolean> loadFlowByBalance(LifecycleOwner life, String content) {
        // Unlike the two payment methods, there is no amount check here: content goes straight to
        // FlowByBalancePostApi, and only true or false comes back.
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        EasyHttp.post(life)
                .api(new FlowByBalancePostApi(content))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveData.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return mutableLiveData;
    }
}
