/*
 * Loads a page of comments for an anchor and posts the list from the comment response to a lazily
 * created LiveData. After a failed request it posts null and shows the error message.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CommentlistsPostApi;
import com.evteria.quwen.http.response.CommentBean;

import java.util.List;

public class EvaluationViewModel extends ViewModel {
    /**
     * Created by getLiveDataLive. loadLiveList posts to it without a null check, so the getter
     * must be called first.
     */
    private MutableLiveData<List<CommentBean.DataBean>> mutableLiveData;
    public MutableLiveData<List<CommentBean.DataBean>> getLiveDataLive() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }
    /**
     * limit, page and anchorId go straight into the request.
     */
    public void loadLiveList(LifecycleOwner lifecycleOwner, int limit, int page,String anchorId){
        EasyHttp.get(lifecycleOwner)
                .api(new CommentlistsPostApi(limit,page,anchorId))
                .request(new HttpCallback<HttpData<CommentBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<CommentBean> data) {
                        // Only the inner data list is posted, not the whole response bean.
                        mutableLiveData.postValue(data.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Null tells observers the page failed to load.
                        mutableLiveData.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
