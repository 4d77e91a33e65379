/*
 * Runs the real-name verification flow and live-room image uploads. loadinfo fills the shared
 * infoLiveData with the submitted verification details, or null on failure.
 * submitNameAuthentication uploads three ID photos through the caller's UploadListener with one
 * shared callback, collects the URLs into slots for front, back and hand, and posts the form once
 * all three are filled. Each call returns its own LiveData, which ends as true or false. liveImage
 * uploads one picture and yields its file name, while the Tx COS calls delegate to the repository.
 */
package com.evteria.quwen.ui.my.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.AuthenticationRealInfoGetApi;
import com.evteria.quwen.http.request.AuthenticationRealPostApi;
import com.evteria.quwen.http.response.AuthenticationRealInfo;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.ui.home.repository.HomePublishRepository;
import com.evteria.quwen.upload.UploadBean;
import com.evteria.quwen.upload.UploadCallback;
import com.evteria.quwen.upload.UploadListener;
import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

/**
 * 实名认证（证件照上传与提交、认证资料）和直播间图片上传
 */
public class ExtensionAssessmentModel extends BaseViewModel<HomePublishRepository> {

    /**
     * Shared by every loadinfo call, so observers see the latest response, including null after a
     * failure.
     */
    private final MutableLiveData<AuthenticationRealInfo> infoLiveData = new MutableLiveData<>();

    public ExtensionAssessmentModel(@NonNull Application application) {
        super(application);
    }

    /** 腾讯cos上传的信息；请求失败时为 null */
    public LiveData<TxCosBean> getTxCosLiveBean() {
        return repository.getTxCosLiveBean();
    }

    public void loadTxCos(LifecycleOwner owner) {
        repository.loadTxCos(owner);
    }

    /** 已提交的实名认证资料；请求失败时为 null */
    public LiveData<AuthenticationRealInfo> getLiveDataDetailsinfo() {
        return infoLiveData;
    }

    public void loadinfo(LifecycleOwner owner) {
        EasyHttp.get(owner)
                .api(new AuthenticationRealInfoGetApi())
                .request(new HttpCallback<HttpData<AuthenticationRealInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationRealInfo> data) {
                        // postValue may be called from any thread and delivers the value on the
                        // main thread.
                        infoLiveData.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        infoLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 上传身份证正面、反面、手持照，再提交实名认证；结果 true 为提交成功
     */
    public LiveData<Boolean> submitNameAuthentication(LifecycleOwner owner, String front, String back, String hand,
                                                      String bankNo, String name, String phone, String idNo,
                                                      UploadListener listener) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // All three photos are required; if any is missing, nothing is uploaded and the returned
        // LiveData posts false.
        if (TextUtils.isEmpty(front) || TextUtils.isEmpty(back) || TextUtils.isEmpty(hand)) {
            ToastUtils.show("请上传身份证照片");
            result.postValue(false);
            return result;
        }
        String[] paths = {front, back, hand};
        // Slot i holds the URL for paths[i], so urls[0], urls[1] and urls[2] are front, back and
        // hand whatever order the uploads finish in.
        String[] urls = new String[paths.length];
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onSuccess(UploadBean bean) {
                for (int i = 0; i < paths.length; i++) {
                    // Each success fills the first empty slot whose path matches. If the same file
                    // is given twice, the second success goes to the next slot instead of
                    // overwriting the first.
                    if (urls[i] == null && paths[i].equals(bean.getLocalPath())) {
                        urls[i] = bean.getResultUrl();
                        break;
                    }
                }
                // Until every slot has a URL, a success only records its own; the success that
                // fills the last slot sends the form.
                for (String url : urls) {
                    if (url == null) {
                        return;
                    }
                }
                EasyHttp.post(owner)
                        .api(new AuthenticationRealPostApi(name, phone, idNo, bankNo, urls[0], urls[1], urls[2]))
                        .request(new HttpCallback<HttpData>(null) {
                            @Override
                            public void onSucceed(HttpData data) {
                                ToastUtils.show(data.getMessage());
                                result.postValue(true);
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                                result.postValue(false);
                            }
                        });
            }

            @Override
            public void onFailure() {
                // The listener is cancelled and false is reported; each further failure posts
                // false again.
                listener.cancel();
                ToastUtils.show("上传失败");
                result.postValue(false);
            }
        };
        // All three uploads are started back to back, and their callbacks may arrive in any order,
        // which the slot matching handles.
        for (String path : paths) {
            listener.upload(new UploadBean(path), callback);
        }
        return result;
    }

    /** 上传直播间发送的图片；结果为上传后的文件名，失败时为空字符串 */
    public LiveData<String> liveImage(Activity activity, String path, UploadListener listener) {
        MutableLiveData<String> result = new MutableLiveData<>();
        listener.upload(new UploadBean(path), new UploadCallback() {
            @Override
            public void onSuccess(UploadBean bean) {
                // Callers receive the file name, not the full result URL.
                result.postValue(bean.getFileName());
            }

            @Override
            public void onFailure() {
                ToastUtils.show("上传失败");
                // An empty string marks failure, so callers need to check for it before using the
                // name.
                result.postValue("");
            }
        });
        return result;
    }
}
