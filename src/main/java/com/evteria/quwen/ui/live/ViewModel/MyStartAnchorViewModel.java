/*
 * Backs the screen for starting a live room. It gets upload credentials through the repository and
 * uploads the file named by a string through a caller-supplied uploader. It also loads the live
 * category list, asks the server to create a room and loads the user's live info. Each getter
 * creates its LiveData lazily, and the matching load posts into that same field, so the getter
 * must be called first. Failures post null and toast the exception message.
 */
package com.evteria.quwen.ui.live.ViewModel;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CreateRoomPost;
import com.evteria.quwen.http.request.LiveMyLivePostApi;
import com.evteria.quwen.http.request.LiveTypeGetApi;
import com.evteria.quwen.http.response.CreateRoomBean;
import com.evteria.quwen.http.response.LiveMyLiveBean;
import com.evteria.quwen.http.response.LiveTypeBean;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.ui.home.repository.HomePublishRepository;
import com.evteria.quwen.upload.UploadBean;
import com.evteria.quwen.upload.UploadCallback;
import com.evteria.quwen.upload.UploadListener;

import java.util.List;

public class MyStartAnchorViewModel extends BaseViewModel<HomePublishRepository> {
    public MyStartAnchorViewModel(Application application) {
        super(application);
    }
    /**
     * 获取腾讯cos上传的信息
     *
     */
    public MutableLiveData<TxCosBean> getTxCosLiveBean() {
        return repository.getTxCosLiveBean();
    }

    /**
     * 请求腾讯cos上传的信息
     */
    public void loadTxCos(LifecycleOwner owner) {
        repository.loadTxCos(owner);
    }

    /*上传文件，返回上传后的文件名，失败时为空字符串*/
    public MutableLiveData<String> submit(LifecycleOwner owner, String icon, UploadListener uploadListener) {
        UploadCallback uploadCallback;
        MutableLiveData mutableLiveData = new MutableLiveData();
        uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                mutableLiveData.postValue(uploadBean.getFileName());
            }

            @Override
            public void onFailure() {
                ToastUtils.show("上传失败");
                // An empty string marks failure, so observers must test for empty before using the
                // value as a file name.
                mutableLiveData.postValue("");
            }
        };
        // The listener passed in does the upload and decides when, and on which thread, the
        // callback fires.
        uploadListener.upload(new UploadBean(icon), uploadCallback);
        return mutableLiveData;
    }

    /**
     * Created only in getLiveDataLiveType, yet loadLiveType posts into it. Call the getter before
     * the load, or the callback finds the field null.
     */
    private MutableLiveData<List<LiveTypeBean>> mutableLiveDataLiveType;

    /**
     * 获取直播分类列表
     */
    public LiveData<List<LiveTypeBean>> getLiveDataLiveType() {
        if (mutableLiveDataLiveType == null) {
            mutableLiveDataLiveType = new MutableLiveData<>();
        }
        return mutableLiveDataLiveType;
    }

    /**
     * 请求直播分类列表
     */
    public void loadLiveType(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new LiveTypeGetApi())
                .request(new HttpCallback<HttpData<List<LiveTypeBean>>>(null) {

                    @Override
                    public void onSucceed(HttpData<List<LiveTypeBean>> data) {
                        // Only the list inside the wrapper is posted; the wrapper's code and
                        // message are not passed on.
                        mutableLiveDataLiveType.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveType.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
    /**
     * Follows the same lazy rule: call getLiveDataLiveCreateRoom before loadLiveCreateRoom.
     */
    private MutableLiveData<CreateRoomBean> mutableLiveDataCreateRoom;


    /**
     * 获取创建房间结果
     */
    public LiveData<CreateRoomBean> getLiveDataLiveCreateRoom() {
        if (mutableLiveDataCreateRoom == null) {
            mutableLiveDataCreateRoom = new MutableLiveData<>();
        }
        return mutableLiveDataCreateRoom;
    }
    /**
     * 请求创建直播房间
     */
    public void loadLiveCreateRoom(LifecycleOwner lifecycleOwner, String bg, String mode, String title, String lng, String lat) {
        // The five strings go straight into the request. Unlike the other loads here, the reply is
        // parsed as CreateRoomBean itself rather than an HttpData wrapper.
        EasyHttp.get(lifecycleOwner)
                .api(new CreateRoomPost(bg, mode, title, lng,lat))
                .request(new HttpCallback<CreateRoomBean>(null) {
                    @Override
                    public void onSucceed(CreateRoomBean data) {
                        mutableLiveDataCreateRoom.postValue(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataCreateRoom.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Holds the current user's live info. Only its getter creates it, so the getter must precede
     * loadLiveCreateRoomLiveInfo.
     */
    private MutableLiveData<LiveMyLiveBean> mutableLiveDataCreateRoomLiveInfo;


    /**
     * 获取创建房间信息
     */
    public LiveData<LiveMyLiveBean> getLiveDataLiveCreateRoomLiveInfo() {
        if (mutableLiveDataCreateRoomLiveInfo == null) {
            mutableLiveDataCreateRoomLiveInfo = new MutableLiveData<>();
        }
        return mutableLiveDataCreateRoomLiveInfo;
    }

    /**
     * 请求创建直播房间信息
     */
    public void loadLiveCreateRoomLiveInfo(LifecycleOwner lifecycleOwner) {
        EasyHttp.post(lifecycleOwner)
                .api(new LiveMyLivePostApi())
                .request(new HttpCallback<HttpData<LiveMyLiveBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<LiveMyLiveBean> data) {
                        mutableLiveDataCreateRoomLiveInfo.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataCreateRoomLiveInfo.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Hands this view model to EasyHttp.cancel before the base class does its own cleanup.
        EasyHttp.cancel(this);
        super.onCleared();
    }

}
