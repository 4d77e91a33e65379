/*
 * Drives a voice room's mic queue. Commenting on an anchor, reading the mic order, moving a user
 * up or down and listing the queue each get a lazily created LiveData and a load method that posts
 * the outcome there. So do checking a slot, closing or leaving the mic and reading the time limit.
 * Action calls post true on success and false on failure; data calls post the payload, or null on
 * failure. Server and exception messages are shown as toasts. Each load writes to the field its
 * getter creates, so the getter must run first.
 */
package com.evteria.quwen.ui.live.ViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.AnchorCommentPostApi;
import com.evteria.quwen.http.request.MicConnectPostApi;
import com.evteria.quwen.http.request.MicDown;
import com.evteria.quwen.http.request.MicLeavePostApi;
import com.evteria.quwen.http.request.MicOffPostApi;
import com.evteria.quwen.http.request.MicOnlastPostApi;
import com.evteria.quwen.http.request.MicOrder;
import com.evteria.quwen.http.request.MicUp;
import com.evteria.quwen.http.request.VoiceSortPostApi;
import com.evteria.quwen.http.response.MicConnectBean;
import com.evteria.quwen.http.response.MicOrderBean;
import com.evteria.quwen.http.response.VoiceSortBean;

import java.util.List;

/**
 * Has no repository: every request is built inline and bound to the lifecycleOwner passed to that
 * load.
 */
public class VoiceSortViewModel extends ViewModel {


    /**
     * Holds the last comment result: true on success, false on failure, and null until a request
     * completes.
     */
    private MutableLiveData<Boolean> mutableLiveDatacomment;

    /**
     * 获取评论请求状态
     *
     */
    public MutableLiveData<Boolean> getLiveDataLiveMiccomment() {
        if (mutableLiveDatacomment == null) {
            mutableLiveDatacomment = new MutableLiveData<>();
        }
        return mutableLiveDatacomment;
    }



    /**
     * 请求评论接口
     *
     */
    public void loadLiveMiccomment(LifecycleOwner lifecycleOwner,String touid,String content) {
        // touid and content go unchanged into the request. On success the toast shows the server's
        // own message, not fixed text.
        EasyHttp.post(lifecycleOwner)
                .api(new AnchorCommentPostApi(touid,content))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        mutableLiveDatacomment.postValue(true);
                        ToastUtils.show(data.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDatacomment.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Created only here; loadLiveMicOrder posts into it, so call this getter first.
     */
    private MutableLiveData<MicOrderBean> mutableLiveDataMicOrder;

    /**
     * 获取上下麦表的状态
     *
     */
    public MutableLiveData<MicOrderBean> getLiveDataLiveMicOrder() {
        if (mutableLiveDataMicOrder == null) {
            mutableLiveDataMicOrder = new MutableLiveData<>();
        }
        return mutableLiveDataMicOrder;
    }

    /**
     * 请求上下麦表的状态
     *
     */
    public void loadLiveMicOrder(LifecycleOwner lifecycleOwner) {
        EasyHttp.post(lifecycleOwner)
                .api(new MicOrder())
                .request(new HttpCallback<HttpData<MicOrderBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<MicOrderBean> data) {
                        // Only the payload is posted, and a failed request posts null, so
                        // observers must null-check before reading the order.
                        mutableLiveDataMicOrder.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataMicOrder.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Up and down results sit in separate fields, so an observer of one never sees the other's
     * outcome.
     */
    private MutableLiveData<Boolean> mutableLiveDataup;

    /**
     * 获取上麦状态
     *
     */
    public MutableLiveData<Boolean> getLiveDataLiveup() {
        if (mutableLiveDataup == null) {
            mutableLiveDataup = new MutableLiveData<>();
        }
        return mutableLiveDataup;
    }



    /**
     * 请求点击上麦
     *
     */
    public void loadLiveUp(LifecycleOwner lifecycleOwner,String touid) {
        EasyHttp.post(lifecycleOwner)
                .api(new MicUp(touid))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        mutableLiveDataup.postValue(true);
                        ToastUtils.show(data.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // false tells observers the user did not move up. The toast carries the
                        // exception message.
                        mutableLiveDataup.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    private MutableLiveData<Boolean> mutableLiveDatadown;

    /**
     * 获取下麦状态
     *
     */
    public MutableLiveData<Boolean> getLiveDataLivedown() {
        if (mutableLiveDatadown == null) {
            mutableLiveDatadown = new MutableLiveData<>();
        }
        return mutableLiveDatadown;
    }



    /**
     * 请求点击下麦
     *
     */
    public void loadLivedown(LifecycleOwner lifecycleOwner,String touid) {
        EasyHttp.post(lifecycleOwner)
                .api(new MicDown(touid))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        mutableLiveDatadown.postValue(true);
                        ToastUtils.show(data.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDatadown.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Holds the queue for one room: the list from the reply, or null on failure.
     */
    private MutableLiveData<List<VoiceSortBean>> mutableLiveData;

    /**
     * 获取排麦列表
     */
    public MutableLiveData<List<VoiceSortBean>> getLiveDataLive() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * 请求排麦列表
     *
     */
    public void loadLiveList(LifecycleOwner lifecycleOwner,String room_id) {
        // room_id is passed to the request unchanged. Each call replaces whatever list was posted
        // before.
        EasyHttp.get(lifecycleOwner)
                .api(new VoiceSortPostApi(room_id))
                .request(new HttpCallback<HttpData<List<VoiceSortBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<VoiceSortBean>> data) {
                        mutableLiveData.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Keeps the whole HttpData because the reply has no body (Void). Observers read its code and
     * message to learn whether the slot can be taken.
     */
    private MutableLiveData<HttpData<Void>> mutableLiveDataMic;

    /**
     * 检查麦位是否可以上麦
     *
     */
    public MutableLiveData<HttpData<Void>> getLiveDataLiveMic() {
        if (mutableLiveDataMic == null) {
            mutableLiveDataMic = new MutableLiveData<>();
        }
        return mutableLiveDataMic;
    }

    /**
     * 请求检查麦位是否可以上麦
     *
     */
    public void loadLiveListMic(LifecycleOwner lifecycleOwner,String room_id) {
        EasyHttp.get(lifecycleOwner)
                .api(new MicOnlastPostApi(room_id))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Posting the wrapper unchanged lets observers branch on the server code.
                        // Null still means the request itself failed.
                        mutableLiveDataMic.postValue(data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataMic.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Holds the result of the anchor closing the mic: true or false.
     */
    private MutableLiveData<Boolean> mutableLiveDataMicLeaveOff;

    /**
     * 主播关闭麦克
     *
     */
    public MutableLiveData<Boolean> getLiveDataLiveMicLeaveOff() {
        if (mutableLiveDataMicLeaveOff == null) {
            mutableLiveDataMicLeaveOff = new MutableLiveData<>();
        }
        return mutableLiveDataMicLeaveOff;
    }

    /**
     * 请求主播封麦接口
     *
     */
    public void loadLiveListMicLeaveOff(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new MicOffPostApi())
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {

                        // Unlike the other action calls, success here shows no toast.
                        mutableLiveDataMicLeaveOff.postValue(true);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataMicLeaveOff.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Holds the result of leaving mic slots for the users string given to loadLiveListMicLeave.
     */
    private MutableLiveData<Boolean> mutableLiveDataMicLeave;

    /**
     * 获取离开麦位
     *
     */
    public MutableLiveData<Boolean> getLiveDataLiveMicLeave() {
        if (mutableLiveDataMicLeave == null) {
            mutableLiveDataMicLeave = new MutableLiveData<>();
        }
        return mutableLiveDataMicLeave;
    }

    /**
     * 请求离开麦位
     *
     */
    public void loadLiveListMicLeave(LifecycleOwner lifecycleOwner,String users) {
        EasyHttp.get(lifecycleOwner)
                .api(new MicLeavePostApi(users))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // On success the message is toasted first and true is posted after.
                        // Neither happens on failure.
                        ToastUtils.show(data.getMessage());
                        mutableLiveDataMicLeave.postValue(true);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataMicLeave.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Holds the maximum minutes from the time-limit check. A 402 reply posts nothing, so observers
     * keep the previous value.
     */
    private MutableLiveData<Long> mutableLiveDataMicConnect;

    /**
     * 判断麦位是否超过限制时长
     *
     */
    public MutableLiveData<Long> getLiveDataLiveMicConnect() {
        if (mutableLiveDataMicConnect == null) {
            mutableLiveDataMicConnect = new MutableLiveData<>();
        }
        return mutableLiveDataMicConnect;
    }

    /**
     * 请求麦位是否超过限制时长
     *
     */
    public void loadLiveListMicConnect(LifecycleOwner lifecycleOwner) {
        EasyHttp.post(lifecycleOwner)
                .api(new MicConnectPostApi())
                .request(new HttpCallback<HttpData<MicConnectBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<MicConnectBean> data) {
                        // A null reply is ignored: nothing is posted and no toast is shown.
                        if (data == null){
                            return;
                        }
                        // Code 402 only shows the server message. For example, a 402 reply leaves
                        // the LiveData unchanged, while a reply with any other code and maxMinute
                        // 30 posts 30.
                        if (data.getCode() == 402){
                            ToastUtils.show(data.getMessage());

                        }else {
                            // Any code other than 402 reads maxMinute straight from the payload.
                            mutableLiveDataMicConnect.postValue(data.getData().maxMinute);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Null marks a failed request, which keeps it apart from the 402 case,
                        // where nothing is posted.
                        mutableLiveDataMicConnect.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
