package com.evteria.quwen.ui.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.ProblemBackApi;
import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 问题反馈
 */
public class UserProblemBackViewModel extends BaseViewModel {

    public UserProblemBackViewModel(@NonNull Application application) {
        super(application);
    }

    /** 提交反馈（pics 为已上传图片的名称；listener 为图片上传的回调，没有图片时为 null） */
    public LiveData<Boolean> submitfback(LifecycleOwner owner, String phone, String content, List<String> pics, Object listener) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        EasyHttp.post(owner)
                .api(new ProblemBackApi().setvalue(phone, content, pics))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        result.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        result.postValue(false);
                    }
                });
        return result;
    }
}
