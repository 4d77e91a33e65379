/*
 * Backs the promotion screens by pairing each feature's getter, which lazily creates a LiveData,
 * with a load method that sends an EasyHttp request bound to the given LifecycleOwner and posts
 * the result into that LiveData. The features are withdrawal or rebate applications, profit
 * details, promotion info, the invitation code, day and month team lists, rebate records and
 * profit payout records. Each getter must run before its load method, because the callbacks post
 * to the field directly and it is null until created. Failures post null, false or an empty list
 * so observers can clear the screen, and most also toast the error message.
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
import com.evteria.quwen.http.request.ApplyGetApi;
import com.evteria.quwen.http.request.DispatchProfitRecordGetApi;
import com.evteria.quwen.http.request.ExtensionInfoGetApi;
import com.evteria.quwen.http.request.ProfitGetApi;
import com.evteria.quwen.http.request.PromotionRevenueGetApi;
import com.evteria.quwen.http.request.TeamlistsGetApi;
import com.evteria.quwen.http.request.invitationCodeGetApi;
import com.evteria.quwen.http.response.ExtensionInfoBean;
import com.evteria.quwen.http.response.ProfitBean;
import com.evteria.quwen.http.response.RecommendProfitVO;
import com.evteria.quwen.http.response.PromotionRevenueBean;
import com.evteria.quwen.http.response.TeamlistsBean;
import com.evteria.quwen.http.response.invitationCodeBean;

import java.util.ArrayList;
import java.util.List;

public class ExtensionAdministrationViewModel extends ViewModel {
    private MutableLiveData<Boolean> mutableLiveDataBoolean;
    private MutableLiveData<ProfitBean> mutableLiveData;
    private MutableLiveData<ExtensionInfoBean> extensionInfoBeanMutableLiveData;
    private MutableLiveData<invitationCodeBean> invitationCodeBeanMutableLiveData;
    private MutableLiveData<List<TeamlistsBean.DataBean>> listMutableLiveDataDay;
    private MutableLiveData<List<TeamlistsBean.DataBean>> listMutableLiveDataMouth;
    private MutableLiveData<List<PromotionRevenueBean.DataBean>> Promotion;

    /**
     * Shared result flag for loadApply: true means the application was accepted, false means the
     * request failed.
     */
    public LiveData<Boolean> getLiveDataBoolean() {
        if (mutableLiveDataBoolean == null) {
            mutableLiveDataBoolean = new MutableLiveData<>();
        }
        return mutableLiveDataBoolean;
    }

    //申请提现 申请返佣
    public void loadApply(LifecycleOwner owner, String money, String accountId) {
        EasyHttp.post(owner)
                .api(new ApplyGetApi(money, accountId))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        mutableLiveDataBoolean.postValue(true);
                        ToastUtils.show(data.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataBoolean.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    //  推广收益详情
    public LiveData<ProfitBean> getLiveDataDetails() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * Unwraps the HttpData envelope and posts only its payload. On failure it posts null with no
     * toast, so observers of getLiveDataDetails must handle null themselves.
     */
    public void loadProfit(LifecycleOwner owner) {
        EasyHttp.post(owner)
                .api(new ProfitGetApi())
                .request(new HttpCallback<HttpData<ProfitBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<ProfitBean> result) {
                        mutableLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(null);

                    }
                });
    }

    //    推广信息
    public LiveData<ExtensionInfoBean> getLiveDataInfo() {
        if (extensionInfoBeanMutableLiveData == null) {
            extensionInfoBeanMutableLiveData = new MutableLiveData<>();
        }
        return extensionInfoBeanMutableLiveData;
    }

    /**
     * Follows the same pattern as loadProfit: the payload on success, null on failure, and no
     * toast either way.
     */
    public void loadInfo(LifecycleOwner owner) {
        EasyHttp.post(owner)
                .api(new ExtensionInfoGetApi())
                .request(new HttpCallback<HttpData<ExtensionInfoBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<ExtensionInfoBean> result) {
                        extensionInfoBeanMutableLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        extensionInfoBeanMutableLiveData.postValue(null);
                    }
                });
    }

    //    推广码
    public LiveData<invitationCodeBean> getLiveDataCode() {
        if (invitationCodeBeanMutableLiveData == null) {
            invitationCodeBeanMutableLiveData = new MutableLiveData<>();
        }
        return invitationCodeBeanMutableLiveData;
    }

    /**
     * Unlike loadInfo, a failure here both posts null and toasts the error message.
     */
    public void loadCode(LifecycleOwner owner) {

        EasyHttp.post(owner)
                .api(new invitationCodeGetApi())
                .request(new HttpCallback<HttpData<invitationCodeBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<invitationCodeBean> result) {
                        invitationCodeBeanMutableLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        invitationCodeBeanMutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    //    团队列表
    public LiveData<List<TeamlistsBean.DataBean>> getLiveDataTeamDay() {
        // The day and month lists are kept in separate LiveData, so a result for one mold never
        // replaces what observers of the other see.
        if (listMutableLiveDataDay == null) {
            listMutableLiveDataDay = new MutableLiveData<>();
        }
        return listMutableLiveDataDay;
    }

    public LiveData<List<TeamlistsBean.DataBean>> getLiveDataTeamMouth() {
        if (listMutableLiveDataMouth == null) {
            listMutableLiveDataMouth = new MutableLiveData<>();
        }
        return listMutableLiveDataMouth;
    }

    /**
     * mold selects the target list: "1" fills the day list and "2" fills the month list. Any other
     * value posts nothing, and a null mold throws on equals. Only the LiveData that matches mold
     * has to exist before the call.
     */
    public void loadTeam(LifecycleOwner owner, int limit, int page, String mold) {
        EasyHttp.get(owner)
                .api(new TeamlistsGetApi(limit, page, mold))
                .request(new HttpCallback<HttpData<TeamlistsBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<TeamlistsBean> result) {
                        // The rows sit one level deeper than in other responses: HttpData wraps a
                        // TeamlistsBean whose own data field holds the list for the requested
                        // limit and page.
                        List<TeamlistsBean.DataBean> data = result.getData().getData();
                        if (mold.equals("1")) {
                            listMutableLiveDataDay.postValue(data);
                        }
                        if (mold.equals("2")) {
                            listMutableLiveDataMouth.postValue(data);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure a fresh empty list is posted instead of null, so observers
                        // can clear the list without a null check.
                        if (mold.equals("1")) {
                            listMutableLiveDataDay.postValue(new ArrayList<>());
                        }
                        if (mold.equals("2")) {
                            listMutableLiveDataMouth.postValue(new ArrayList<>());
                        }
                        ToastUtils.show(e.getMessage());

                    }
                });
    }

    //  返佣列表
    public LiveData<List<PromotionRevenueBean.DataBean>> getLiveDataPromotion() {
        if (Promotion == null) {
            Promotion = new MutableLiveData<>();
        }
        return Promotion;
    }

    /**
     * Posts the nested data field of PromotionRevenueBean. Unlike loadTeam, a failure posts null
     * rather than an empty list.
     */
    public void loadPromotion(LifecycleOwner owner, int limit, int page) {
        EasyHttp.post(owner)
                .api(new PromotionRevenueGetApi(limit, page))
                .request(new HttpCallback<HttpData<PromotionRevenueBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<PromotionRevenueBean> result) {
                        List<PromotionRevenueBean.DataBean> data = result.getData().data;
                        Promotion.postValue(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Promotion.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Declared apart from the other fields, but its getter creates it lazily in the same way.
     */
    private MutableLiveData<List<RecommendProfitVO.DataVO>> dispatchProfitLiveData;

    //  收益发放记录
    public LiveData<List<RecommendProfitVO.DataVO>> getDispatchProfitLiveData() {
        if (dispatchProfitLiveData == null) {
            dispatchProfitLiveData = new MutableLiveData<>();
        }
        return dispatchProfitLiveData;
    }

    /**
     * Uses GET, like loadTeam, while the other loads here use POST. It posts the nested payout
     * rows on success, or null plus a toast on failure.
     */
    public void loadDispatchRecord(LifecycleOwner owner, int limit, int page) {
        EasyHttp.get(owner)
                .api(new DispatchProfitRecordGetApi(limit, page))
                .request(new HttpCallback<HttpData<RecommendProfitVO>>(null) {
                    @Override
                    public void onSucceed(HttpData<RecommendProfitVO> result) {
                        dispatchProfitLiveData.postValue(result.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        dispatchProfitLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
