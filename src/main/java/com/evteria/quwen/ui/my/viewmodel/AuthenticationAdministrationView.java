/*
 * Loads three pieces of account data, each into its own lazily created LiveData: an info record
 * and a code record by GET, and a paged friend list by POST. On success each load posts the
 * payload; on failure it posts null and shows the error message as a toast. The friend-list load
 * also sets the public inviteTotal before posting the page, so an observer reading it when the
 * list arrives sees a count set no earlier than that list.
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
import com.evteria.quwen.http.request.AuthenticationGetCodeGetApi;
import com.evteria.quwen.http.request.AuthenticationInfo;
import com.evteria.quwen.http.request.InviteMyTeamPostApi;
import com.evteria.quwen.http.response.AuthenticationGetCodeBean;
import com.evteria.quwen.http.response.AuthenticationInfoBean;
import com.evteria.quwen.http.response.InviteMyTeamBean;

import java.util.List;

public class AuthenticationAdministrationView extends ViewModel {

    private MutableLiveData<AuthenticationInfoBean> mutableLiveDataInfo;
    public LiveData<AuthenticationInfoBean> getLiveDataDetailInfo(){
        if (mutableLiveDataInfo == null){
            mutableLiveDataInfo = new MutableLiveData<>();
        }
        return mutableLiveDataInfo;
    }

    /**
     * getLiveDataDetailInfo must have been called first, since this callback posts to the field
     * without creating it.
     */
    public void loadInfo(LifecycleOwner owner){
        EasyHttp.get(owner)
                .api(new AuthenticationInfo())
                .request(new HttpCallback<HttpData<AuthenticationInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationInfoBean> data) {
                        mutableLiveDataInfo.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataInfo.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<AuthenticationGetCodeBean> mutableLiveDataFriendInfo;
    public LiveData<AuthenticationGetCodeBean> getLiveDataDetailFriendInfo(){
        if (mutableLiveDataFriendInfo == null){
            mutableLiveDataFriendInfo = new MutableLiveData<>();
        }
        return mutableLiveDataFriendInfo;
    }

    /**
     * Same pattern for the code record. Its stream is separate, so this load and loadInfo can run
     * together without overwriting each other.
     */
    public void loadFriendInfo(LifecycleOwner owner){
        EasyHttp.get(owner)
                .api(new AuthenticationGetCodeGetApi())
                .request(new HttpCallback<HttpData<AuthenticationGetCodeBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationGetCodeBean> data) {
                        mutableLiveDataFriendInfo.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataFriendInfo.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**我的好友**/
    private MutableLiveData<List<InviteMyTeamBean.DataBean>> mutableLiveDataInviteMyTeam;
    /** 好友总数（最近一次加载所得） */
    public int inviteTotal;
    public LiveData<List<InviteMyTeamBean.DataBean>> getLiveDataInviteMyTeam() {
        if (mutableLiveDataInviteMyTeam == null) {
            mutableLiveDataInviteMyTeam = new MutableLiveData<>();
        }
        return mutableLiveDataInviteMyTeam;
    }

    /**
     * Unlike the other loads here, this one POSTs, with limit and page. Each page replaces the
     * stream's previous value.
     */
    public void loadInviteMyTeam(LifecycleOwner owner, int limit, int page) {
        EasyHttp.post(owner)
                .api(new InviteMyTeamPostApi(limit, page))
                .request(new HttpCallback<HttpData<InviteMyTeamBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<InviteMyTeamBean> result) {
                        // Posts the inner list of the page and keeps the total. On failure observers
                        // receive null instead of a list.
                        inviteTotal = result.getData().total;
                        mutableLiveDataInviteMyTeam.postValue(result.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // inviteTotal is left unchanged on failure, so it can still hold the count
                        // from an earlier successful page.
                        mutableLiveDataInviteMyTeam.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
