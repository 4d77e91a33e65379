/*
 * Fetches the upload bucket settings into a LiveData and uploads lists of local pictures through a
 * given uploader. Results go out through postValue, so callers observe them on the main thread
 * whichever thread the callback runs on.
 */
package com.evteria.quwen.ui.home.repository;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.upload.UploadBean;
import com.evteria.quwen.upload.UploadCallback;
import com.evteria.quwen.upload.UploadListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *    desc   : 发布用的数据：上传存储桶的信息和图片上传
 */
public class HomePublishRepository {

    private final MutableLiveData<TxCosBean> mTxCosLiveBean = new MutableLiveData<>();

    public MutableLiveData<TxCosBean> getTxCosLiveBean() {
        return mTxCosLiveBean;
    }

    /** Asks for the upload bucket; null on failure. */
    public void loadTxCos(LifecycleOwner owner) {
        EasyHttp.post(owner).api("Config/cos").request(new HttpCallback<HttpData<TxCosBean>>(null) {
            @Override
            public void onSucceed(HttpData<TxCosBean> data) {
                mTxCosLiveBean.postValue(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
                // Posting null on failure lets observers tell a failure apart from no result yet.
                // The message has already been shown as a toast.
                mTxCosLiveBean.postValue(null);
            }
        });
    }

    /**
     * Uploads the pictures (local paths); when the last of the `remaining` is up, names holds their
     * file names in the given order and done gets true; the first failure gives false.
     */
    public void upLoadPics(List<Object> paths, AtomicInteger remaining, UploadListener listener,
                           MutableLiveData<Boolean> done, List<String> names) {
        // With nothing left to upload, success is reported at once and names is left untouched.
        if (remaining.get() == 0) {
            done.postValue(true);
            return;
        }
        // Each callback writes into its own slot, so names keeps the order of paths however the
        // uploads finish. With three paths finishing in the order 2, 0, 1, the counter goes 2, 1,
        // 0, and only the third callback copies the names, as name0, name1, name2.
        String[] uploaded = new String[paths.size()];
        AtomicBoolean failed = new AtomicBoolean();
        for (int i = 0; i < paths.size(); i++) {
            int index = i;
            listener.upload(new UploadBean(paths.get(i).toString()), new UploadCallback() {
                @Override
                public void onSuccess(UploadBean bean) {
                    uploaded[index] = bean.getFileName();
                    // A failure does not decrement the counter. Once a failure is flagged, later
                    // successes still count down but never post true.
                    if (remaining.decrementAndGet() == 0 && !failed.get()) {
                        for (String name : uploaded) {
                            names.add(name);
                        }
                        done.postValue(true);
                    }
                }

                @Override
                public void onFailure() {
                    // getAndSet lets only the first failure post false, even when several uploads
                    // fail at the same time.
                    if (!failed.getAndSet(true)) {
                        done.postValue(false);
                    }
                }
            });
        }
    }
}
