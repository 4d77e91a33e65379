/*
 * Serves a live room screen: the gift list, sending a gift, following the anchor, user info, the
 * live-off response and share info. Each getter creates a MutableLiveData on first call. The
 * matching load method sends an EasyHttp request bound to the given LifecycleOwner and posts the
 * result there. Most load methods post through the field, so their getter has to run first; on
 * failure loadShareLiveData posts through its getter instead. Failures usually show the error as a
 * toast and post null or false.
 */
package com.evteria.quwen.ui.live.ViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.GiftGivePostApi;
import com.evteria.quwen.http.request.GiftListGetApi;
import com.evteria.quwen.http.request.LiveBackPostApi;
import com.evteria.quwen.http.request.LiveOffPostApi;
import com.evteria.quwen.http.request.LiveShareInfo;
import com.evteria.quwen.http.request.ShareWeChatGetApi;
import com.evteria.quwen.http.request.UserFollowApi;
import com.evteria.quwen.http.request.UserInfoApi;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.http.response.LiveGiveBean;
import com.evteria.quwen.http.response.LiveOffBean;
import com.evteria.quwen.http.response.LiveShareInfoBean;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.http.response.shareBean;

public class LiveRoomViewModel extends ViewModel {
    private MutableLiveData<Boolean> mutableLiveData;
    private MutableLiveData<LiveOffBean> mutableLiveDataLiveOff;
    private MutableLiveData<ChatGiftBean> mutableLiveDataGift;
    private MutableLiveData<LiveGiveBean> mutableLive;
    /**
     * Two holders for the same follow request: one receives a success flag, the other the server's
     * message text.
     */
    private MutableLiveData<Boolean> mutableLiveFollow;
    private MutableLiveData<String> mutableLiveStringFollow;
    private MutableLiveData<UserInfoBean> userInfoLiveData;
    private MutableLiveData<shareBean> LiveDataShare;

    private MutableLiveData<LiveShareInfoBean> LiveDataShareinfo;



    public MutableLiveData<Boolean> getLiveDataLiveBack() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * Sends live_id through LiveBackPostApi with GET. Both callbacks are empty, so callers learn
     * nothing of the outcome from this class.
     */
    public void loadLiveRoomBack(LifecycleOwner lifecycleOwner, String live_id) {
        EasyHttp.get(lifecycleOwner)
                .api(new LiveBackPostApi(live_id))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                    }
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    public MutableLiveData<LiveOffBean> getLiveDataLiveOff() {
        if (mutableLiveDataLiveOff == null) {
            mutableLiveDataLiveOff = new MutableLiveData<>();
        }
        return mutableLiveDataLiveOff;
    }

    /**
     * Takes no arguments; publishes the LiveOffBean as returned, or null with a toast.
     */
    public void loadLiveRoomOff(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new LiveOffPostApi())
                .request(new HttpCallback<HttpData<LiveOffBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveOffBean> data) {
                        mutableLiveDataLiveOff.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveOff.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<ChatGiftBean> getLiveDataLiveGift() {
        if (mutableLiveDataGift == null) {
            mutableLiveDataGift = new MutableLiveData<>();
        }
        return mutableLiveDataGift;
    }

    /**
     * limit and page are passed to GiftListGetApi in that order, and the whole
     * ChatGiftBean is published.
     */
    public void loadLiveRoomGift(LifecycleOwner lifecycleOwner, int limit, int page) {
        EasyHttp.get(lifecycleOwner)
                .api(new GiftListGetApi(limit, page))
                .request(new HttpCallback<HttpData<ChatGiftBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ChatGiftBean> data) {
                        mutableLiveDataGift.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Null replaces any previously published gift list when the request fails.
                        mutableLiveDataGift.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<LiveGiveBean> getLiveDataGive() {
        if (mutableLive == null) {
            mutableLive = new MutableLiveData<>();
        }
        return mutableLive;
    }

    /**
     * Callers pass giftId before liveId, but GiftGivePostApi takes liveId first, so the two are
     * swapped here; giftMoney goes through as a string.
     */
    public void loadLiveGiveGift(LifecycleOwner lifecycleOwner, String giftId, String liveId, String giftMoney) {
        EasyHttp.get(lifecycleOwner)
                .api(new GiftGivePostApi(liveId, giftId, giftMoney))
                .request(new HttpCallback<HttpData<LiveGiveBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveGiveBean> data) {
                        // The LiveGiveBean is published as returned; observers should read null as
                        // a failed send.
                        mutableLive.postValue(data.getData() );
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLive.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Filled by loadFollowUserInfoLiveData with true or false.
     */
    public MutableLiveData<Boolean> getLiveDataFollow() {
        if (mutableLiveFollow == null) {
            mutableLiveFollow = new MutableLiveData<>();
        }
        return mutableLiveFollow;
    }

    /**
     * Filled by loadFollowUserInfoStringLiveData with the server's message text, or null on
     * failure.
     */
    public MutableLiveData<String> getLiveDataStringFollow() {
        if (mutableLiveStringFollow == null) {
            mutableLiveStringFollow = new MutableLiveData<>();
        }
        return mutableLiveStringFollow;
    }

    /**
     * Same UserFollowApi POST as loadFollowUserInfoLiveData, but publishes the response's msg text
     * instead of a flag.
     */
    public void loadFollowUserInfoStringLiveData(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        EasyHttp.post(lifecycleOwner)
                .api(new UserFollowApi(acnchorUuid))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveStringFollow.postValue(data.msg);
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mutableLiveStringFollow.postValue(null);
                    }
                });
    }

    /**
     * Posts true on success and false on failure, and shows the server's message or the error in
     * either case.
     */
    public void loadFollowUserInfoLiveData(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        EasyHttp.post(lifecycleOwner)
                .api(new UserFollowApi(acnchorUuid))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        ToastUtils.show(data.getMessage());
                        mutableLiveFollow.postValue(true);
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        mutableLiveFollow.postValue(false);
                    }
                });
    }

    /**
     * Must be called before loadUserInfoLiveData, which posts through the field.
     */
    public MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        if (userInfoLiveData == null) {
            userInfoLiveData = new MutableLiveData<>();
        }
        return userInfoLiveData;
    }

    /**
     * Same UserInfoApi POST as the list screen's loader, publishing to this model's own holder.
     */
    public void loadUserInfoLiveData(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        EasyHttp.post(lifecycleOwner)
                .api(new UserInfoApi(acnchorUuid))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        userInfoLiveData.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        userInfoLiveData.postValue(null);
                    }
                });
    }

    /**
     * loadShareLiveData also calls this getter, so on that path the holder exists before a failure
     * is posted.
     */
    public MutableLiveData<shareBean> ShareLiveData() {
        if (LiveDataShare == null) {
            LiveDataShare = new MutableLiveData<>();
        }
        return LiveDataShare;
    }

    /**
     * The callback is typed shareBean, not HttpData, so the response is parsed straight into a
     * shareBean; success posts nothing.
     */
    public void loadShareLiveData(LifecycleOwner lifecycleOwner, String liveId) {
        EasyHttp.post(lifecycleOwner)
                .api(new ShareWeChatGetApi(liveId))
                .request(new HttpCallback<shareBean>(null) {
                    @Override
                    public void onSucceed(shareBean data) {

                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // Posting via ShareLiveData() creates the holder if needed, so this path
                        // does not depend on the getter having been called.
                        ShareLiveData().postValue(null);
                    }
                });
    }

    /**
     * Must be called before loadShareInfoLiveData, which posts through the field.
     */
    public MutableLiveData<LiveShareInfoBean> ShareLiveDatainfo() {
        if (LiveDataShareinfo == null) {
            LiveDataShareinfo = new MutableLiveData<>();
        }
        return LiveDataShareinfo;
    }

    /**
     * Takes no arguments; the LiveShareInfoBean is posted as returned, or null with a toast on
     * failure.
     */
    public void loadShareInfoLiveData(LifecycleOwner lifecycleOwner) {
        EasyHttp.post(lifecycleOwner)
                .api(new LiveShareInfo())
                .request(new HttpCallback<HttpData<LiveShareInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveShareInfoBean> data) {
                        LiveDataShareinfo.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        LiveDataShareinfo.postValue(null);
                    }
                });
    }
}
