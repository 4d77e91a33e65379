/*
 * Backs the live-list screens with one MutableLiveData per result: rooms of a type, recommended
 * rooms, followed rooms, hourly and weekly rankings, banners, three user-info slots, a room-entry
 * response and an appointment outcome. Each getter creates its holder on first call. Each matching
 * load method sends an EasyHttp request tied to the given LifecycleOwner and posts the parsed
 * result to that holder from the callback. The load methods write to the fields, not through the
 * getters, so a getter must be called before its load, or the callback finds a null holder.
 * Failures post null, or false for appointments, so observers must treat those values as a failed
 * load.
 */
package com.evteria.quwen.ui.live.ViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.AppointmentPostApi;
import com.evteria.quwen.http.request.GoLiveRoomPostApi;
import com.evteria.quwen.http.request.HomeBannerApi;
import com.evteria.quwen.http.request.LiveListGetApi;
import com.evteria.quwen.http.request.MyFollowGetApi;
import com.evteria.quwen.http.request.RankHourGetApi;
import com.evteria.quwen.http.request.RankWeekGetApi;
import com.evteria.quwen.http.request.RecommendGetApi;
import com.evteria.quwen.http.request.UserInfoApi;
import com.evteria.quwen.http.response.BannerBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.LiveListBean;
import com.evteria.quwen.http.response.RankHourBean;
import com.evteria.quwen.http.response.RankWeekBean;
import com.evteria.quwen.http.response.UserInfoBean;

import java.util.List;

public class LiveListViewModel extends ViewModel {
    /**
     * Rooms from loadLiveList; like every holder here, it stays null until its getter first runs.
     */
    private MutableLiveData<List<LiveListBean.DataBean>> mutableLiveData;
    private MutableLiveData<List<BannerBean>> bannerSqureLiveData;
    /**
     * Three separate holders of the same type let each user-info load be observed apart from the
     * others.
     */
    private MutableLiveData<UserInfoBean> userInfoLiveData;
    private MutableLiveData<UserInfoBean> userInfoLiveDataSquare;
    private MutableLiveData<UserInfoBean> userInfoLiveDataFool;
    /**
     * Holds true after a successful appointment request and false after a failed one.
     */
    private MutableLiveData<Boolean> appointmentLiveData;
    private MutableLiveData<GoLiveRoomBean> mutableLiveDataRoom;
    private MutableLiveData<List<LiveListBean.DataBean>> mutableLiveDataRecommend;
    private MutableLiveData<List<LiveListBean.DataBean>> mutableLiveDataFollow;
    private MutableLiveData<RankHourBean> mutableLiveDataHour;
    private MutableLiveData<RankWeekBean> mutableLiveDataWeek;
    /** the live type whose rooms loadLiveList asks for; null for all */
    public String category;

    /**
     * Repeated calls return the same instance, so observers and the loadLiveList callback share
     * one holder.
     */
    public MutableLiveData<List<LiveListBean.DataBean>> getLiveDataLive() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * Fetches one page of at most limit live rooms matching search. Only the inner data list is
     * published, not the wrapper around it.
     */
    public void loadLiveList(LifecycleOwner lifecycleOwner, int limit, int page, String search) {
        // category is read when the request is built, so changing it later affects only the next
        // call.
        EasyHttp.get(lifecycleOwner)
                .api(new LiveListGetApi(search, limit, page).setClassId(category))
                .request(new HttpCallback<HttpData<LiveListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveListBean> data) {
                        // postValue hands the value to the main thread; several posts before it
                        // runs collapse to the last one, so quick successive page loads may
                        // deliver only the final page.
                        mutableLiveData.postValue(data.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Null, not an empty list, marks failure, so observers can tell it apart
                        // from a page with no rooms.
                        mutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<GoLiveRoomBean> getLiveDataLiveRoom() {
        if (mutableLiveDataRoom == null) {
            mutableLiveDataRoom = new MutableLiveData<>();
        }
        return mutableLiveDataRoom;
    }

    /**
     * Sends roomId to GoLiveRoomPostApi and publishes the GoLiveRoomBean as returned, or null with
     * a toast on failure.
     */
    public void loadGoLiveList(LifecycleOwner lifecycleOwner, String roomId) {
        EasyHttp.post(lifecycleOwner)
                .api(new GoLiveRoomPostApi(roomId))
                .request(new HttpCallback<HttpData<GoLiveRoomBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<GoLiveRoomBean> data) {
                        mutableLiveDataRoom.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataRoom.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        if (userInfoLiveData == null) {
            userInfoLiveData = new MutableLiveData<>();
        }
        return userInfoLiveData;
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveDataSquare() {
        if (userInfoLiveDataSquare == null) {
            userInfoLiveDataSquare = new MutableLiveData<>();
        }
        return userInfoLiveDataSquare;
    }

    /**
     * Passes the userInfoLiveData field as it stands, so getUserInfoLiveData must have run first;
     * otherwise the callback receives a null target.
     */
    public void loadUserInfoLiveData(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        loadUserInfoLiveData(lifecycleOwner,acnchorUuid,userInfoLiveData);
    }

    /**
     * Same request as above, published to the square holder instead; getUserInfoLiveDataSquare
     * must have run first for the same reason.
     */
    public void loadUserInfoLiveDataSquare(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        loadUserInfoLiveData(lifecycleOwner,acnchorUuid,userInfoLiveDataSquare);
    }

    /**
     * Shared POST path for both user-info holders. The callback captures the target holder, so the
     * result goes wherever the caller points it, and failure brings a toast and null.
     */
    public void loadUserInfoLiveData(LifecycleOwner lifecycleOwner, String acnchorUuid,  MutableLiveData<UserInfoBean> userInfoBeanMutableLiveData) {
        EasyHttp.post(lifecycleOwner)
                .api(new UserInfoApi(acnchorUuid))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        userInfoBeanMutableLiveData.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        userInfoBeanMutableLiveData.postValue(null);
                    }
                });
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveDataFool() {
        if (userInfoLiveDataFool == null) {
            userInfoLiveDataFool = new MutableLiveData<>();
        }
        return userInfoLiveDataFool;
    }

    /**
     * Same UserInfoApi request as loadUserInfoLiveData, but sent with GET and published only to
     * userInfoLiveDataFool.
     */
    public void loadUserInfoLiveDataFool(LifecycleOwner lifecycleOwner, String acnchorUuid) {
        EasyHttp.get(lifecycleOwner)
                .api(new UserInfoApi(acnchorUuid))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        userInfoLiveDataFool.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        userInfoLiveDataFool.postValue(null);
                    }
                });
    }

    public MutableLiveData<List<BannerBean>> getSqureBannerLiveData() {
        if (bannerSqureLiveData == null) {
            bannerSqureLiveData = new MutableLiveData<>();
        }
        return bannerSqureLiveData;
    }

    /**
     * classId is handed to HomeBannerApi unchanged, and the whole banner list is published.
     */
    public void loadBannerSqure(LifecycleOwner lifecycleOwner, int classId) {
        EasyHttp.post(lifecycleOwner)
                .api(new HomeBannerApi(classId))
                .request(new HttpCallback<HttpData<List<BannerBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<BannerBean>> data) {
                        bannerSqureLiveData.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Unlike the other loads here, a failure shows no toast; observers see
                        // only null.
                        bannerSqureLiveData.postValue(null);
                    }
                });
    }


    public MutableLiveData<Boolean> getAppointmentLiveData() {
        if (appointmentLiveData == null) {
            appointmentLiveData = new MutableLiveData<>();
        }
        return appointmentLiveData;
    }

    /**
     * anchor, time and content go to AppointmentPostApi in that order; the response carries no
     * payload, so only its message and whether it succeeded are used.
     */
    public void loadAppointmentLiveData(LifecycleOwner lifecycleOwner, String anchor, String time, String content) {
        EasyHttp.post(lifecycleOwner)
                .api(new AppointmentPostApi( anchor, time,content))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The server's message is shown before true is posted.
                        ToastUtils.show(data.getMessage());
                        appointmentLiveData.postValue(true);
                    }
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        appointmentLiveData.postValue(false);
                    }
                });
    }

    public MutableLiveData<List<LiveListBean.DataBean>> getLiveDataLiveRecommend() {
        if (mutableLiveDataRecommend == null) {
            mutableLiveDataRecommend = new MutableLiveData<>();
        }
        return mutableLiveDataRecommend;
    }

    /**
     * Recommended rooms. Same shape as loadLiveList: limit and page go in, and the inner data
     * list is published.
     */
    public void loadLiveListRecommend(LifecycleOwner lifecycleOwner, int limit, int page) {
        // RecommendGetApi takes no search text or class id, so the category field has no effect on
        // this list.
        EasyHttp.get(lifecycleOwner)
                .api(new RecommendGetApi( limit, page))
                .request(new HttpCallback<HttpData<LiveListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveListBean> data) {
                        mutableLiveDataRecommend.postValue(data.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Failure replaces any held recommendation list with null.
                        mutableLiveDataRecommend.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<List<LiveListBean.DataBean>> getLiveDataLiveFollow() {
        if (mutableLiveDataFollow == null) {
            mutableLiveDataFollow = new MutableLiveData<>();
        }
        return mutableLiveDataFollow;
    }

    /**
     * limit and page go to MyFollowGetApi in that order. Each call replaces the previously posted
     * list.
     */
    public void loadLiveListFollow(LifecycleOwner lifecycleOwner, int limit, int page) {
        EasyHttp.get(lifecycleOwner)
                .api(new MyFollowGetApi( limit,page))
                .request(new HttpCallback<HttpData<LiveListBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveListBean> data) {
                        mutableLiveDataFollow.postValue(data.getData().data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Null also replaces the list published before, so an observer that reads
                        // the held value loses the earlier page after a failed load.
                        mutableLiveDataFollow.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<RankHourBean> getLiveDataLiveHour() {
        if (mutableLiveDataHour == null) {
            mutableLiveDataHour = new MutableLiveData<>();
        }
        return mutableLiveDataHour;
    }

    /**
     * The hourly ranking takes no parameters; the whole RankHourBean is published.
     */
    public void loadLiveListHour(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new RankHourGetApi())
                .request(new HttpCallback<HttpData<RankHourBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<RankHourBean> data) {
                        mutableLiveDataHour.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataHour.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public MutableLiveData<RankWeekBean> getLiveDataLiveWeek() {
        if (mutableLiveDataWeek == null) {
            mutableLiveDataWeek = new MutableLiveData<>();
        }
        return mutableLiveDataWeek;
    }

    /**
     * Weekly counterpart of loadLiveListHour, with the same null-and-toast handling on failure.
     */
    public void loadLiveListWeek(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new RankWeekGetApi())
                .request(new HttpCallback<HttpData<RankWeekBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<RankWeekBean> data) {
                        mutableLiveDataWeek.postValue(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataWeek.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
