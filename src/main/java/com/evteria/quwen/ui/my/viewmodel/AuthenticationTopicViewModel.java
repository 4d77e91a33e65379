/*
 * Drives a quiz flow in three steps: fetch the list of items, fetch one item's details by id, and
 * submit an answer for an item. Each step has its own lazily created LiveData filled by its load
 * method, so the getter must be called before the response arrives. The list response is parsed
 * straight into AuthenticationSyllabusLists, while the other two use the HttpData envelope. The
 * answer step reports only a Boolean and shows the server's message as a toast.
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
import com.evteria.quwen.http.request.AuthenticationSyllabusAnswerGetApi;
import com.evteria.quwen.http.request.AuthenticationSyllabusInfoGetApi;
import com.evteria.quwen.http.request.AuthenticationSyllabusListsGetApi;
import com.evteria.quwen.http.response.AuthenticationSyllabusInfo;
import com.evteria.quwen.http.response.AuthenticationSyllabusLists;

import java.util.List;

public class AuthenticationTopicViewModel extends ViewModel {
    private MutableLiveData<List<AuthenticationSyllabusLists.DataBean>> mutableLiveDataLiveTopic;
    public LiveData<List<AuthenticationSyllabusLists.DataBean>> getLiveDataTopic() {
        if (mutableLiveDataLiveTopic == null) {
            mutableLiveDataLiveTopic = new MutableLiveData<>();
        }
        return mutableLiveDataLiveTopic;
    }
    /**
     * 直播间标签
     *
     * @param owner
     */
    public void loadLiveTopic(LifecycleOwner owner) {
        // The callback type is the list bean itself, so the parser fills it directly and only its
        // data field is posted; failure posts null.
        EasyHttp.get(owner)
                .api(new AuthenticationSyllabusListsGetApi())
                .request(new HttpCallback<AuthenticationSyllabusLists>(null) {
                    @Override
                    public void onSucceed(AuthenticationSyllabusLists result) {
                        mutableLiveDataLiveTopic.postValue(result.data);
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveTopic.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<AuthenticationSyllabusInfo> mutableLiveDataLiveTopicinfo;
    public LiveData<AuthenticationSyllabusInfo> getLiveDataTopicinfo() {
        if (mutableLiveDataLiveTopicinfo == null) {
            mutableLiveDataLiveTopicinfo = new MutableLiveData<>();
        }
        return mutableLiveDataLiveTopicinfo;
    }
    /**
     * 直播间题目详情
     *
     * @param owner
     */
    public void loadLiveTopicinfo(LifecycleOwner owner,String id) {
        // id is passed as given. Details for different ids share one stream, so the last response
        // to arrive is the one observers keep.
        EasyHttp.get(owner)
                .api(new AuthenticationSyllabusInfoGetApi(id))
                .request(new HttpCallback<HttpData<AuthenticationSyllabusInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationSyllabusInfo> result) {
                        mutableLiveDataLiveTopicinfo.postValue(result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        mutableLiveDataLiveTopicinfo.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private MutableLiveData<Boolean> mutableLiveDataLiveTopicanswer;
    public LiveData<Boolean> getLiveDataTopicanswer() {
        if (mutableLiveDataLiveTopicanswer == null) {
            mutableLiveDataLiveTopicanswer = new MutableLiveData<>();
        }
        return mutableLiveDataLiveTopicanswer;

    }
    /**
     * 直播间题目回答
     *
     * @param owner
     */
    public void loadLiveTopicanswer(LifecycleOwner owner, String syllabusId, String answer) {
        // The answer is sent as a GET. The response is parsed as AuthenticationSyllabusInfo, but
        // only its message is used.
        EasyHttp.get(owner)
                .api(new AuthenticationSyllabusAnswerGetApi(syllabusId, answer))
                .request(new HttpCallback<HttpData<AuthenticationSyllabusInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<AuthenticationSyllabusInfo> result) {
                        // true is posted for any successful response without inspecting the
                        // payload; the server's message becomes the toast.
                        mutableLiveDataLiveTopicanswer.postValue(true);
                        ToastUtils.show(result.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        // false marks a failed request, and the exception message is shown as the
                        // toast.
                        mutableLiveDataLiveTopicanswer.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
