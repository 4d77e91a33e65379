/*
 * Checks and submits feedback, or a hall question, that carries pictures. Both submit methods
 * check their text fields and then share send. send keeps only the String paths from the picture
 * list, uploads them through the repository and, once the upload reports success, builds the
 * request from the uploaded names. COS credentials come from loadTxCos into getTxCosLiveBean, and
 * the UploadListener made from them is passed to each submit.
 */
package com.evteria.quwen.ui.user.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.ProblemBackApi;
import com.evteria.quwen.http.request.QuestionFirstGetApi;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.ui.home.repository.HomePublishRepository;
import com.evteria.quwen.upload.UploadListener;
import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 *    desc   : 提交带图片的内容：意见反馈、发布提问
 */
public class UserProblemBackViewModel extends BaseViewModel<HomePublishRepository> {

    public UserProblemBackViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<TxCosBean> getTxCosLiveBean() {
        return repository.getTxCosLiveBean();
    }

    public void loadTxCos(LifecycleOwner owner) {
        repository.loadTxCos(owner);
    }

    /** Posts a question to the hall with its reward; true once it is published. */
    public LiveData<Boolean> submitQuiz(LifecycleOwner owner, String title, String content, List<Object> pics, UploadListener listener, String amount) {
        if (TextUtils.isEmpty(content)) {
            return refuse("请输入提问的内容");
        }
        if (TextUtils.isEmpty(amount)) {
            return refuse("请输入打赏的金额");
        }
        // Picture names are sent here as one JSON array string, while feedback passes the list
        // itself.
        return send(owner, pics, listener, names -> new QuestionFirstGetApi(JSON.toJSONString(names), content, title, amount));
    }

    /** Sends feedback with its pictures; true once the server has it. */
    public LiveData<Boolean> submitfback(LifecycleOwner owner, String phone, String content, List<Object> pics, UploadListener listener) {
        if (TextUtils.isEmpty(content)) {
            return refuse("请输入反馈内容");
        }
        return send(owner, pics, listener, names -> new ProblemBackApi().setvalue(phone, content, names));
    }

    /**
     * Returns a LiveData already posted false, so invalid input reaches callers through the same
     * observer as a failed request.
     */
    private static LiveData<Boolean> refuse(String why) {
        ToastUtils.show(why);
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        result.postValue(false);
        return result;
    }

    /** Uploads the picked pictures (the String entries of pics), then sends the request made from their names. */
    private LiveData<Boolean> send(LifecycleOwner owner, List<Object> pics, UploadListener listener, Function<List<String>, IRequestApi> request) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        List<Object> paths = new ArrayList<>();
        // Non-String entries such as the add tile's drawable id are dropped; for example [tile,
        // "a.jpg", "b.jpg"] gives two paths and a counter starting at 2.
        for (Object pic : pics) {
            if (pic instanceof String) {
                paths.add(pic);
            }
        }
        List<String> names = new ArrayList<>();
        MutableLiveData<Boolean> uploaded = new MutableLiveData<>();
        // observeForever is used because no lifecycle owner is bound here; the observer removes
        // itself on the first value, so the submit request goes out at most once.
        uploaded.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ok) {
                uploaded.removeObserver(this);
                if (!ok) {
                    ToastUtils.show("图片上传失败");
                    result.postValue(false);
                    return;
                }
                // The request is built only now, so it sees the names the upload has put into the
                // list.
                EasyHttp.post(owner).api(request.apply(names)).request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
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
        });
        // The repository fills names and posts the upload outcome to uploaded; the counter starts
        // at the number of paths.
        repository.upLoadPics(paths, new AtomicInteger(paths.size()), listener, uploaded, names);
        return result;
    }
}
