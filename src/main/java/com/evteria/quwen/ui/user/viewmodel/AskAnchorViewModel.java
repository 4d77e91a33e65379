/*
 * Backs a question-asking screen. It loads a user's info into shared LiveData and submits a paid
 * question with pictures in two stages. problemList checks the price, content and picture list,
 * then uploads the pictures through the repository. Once the upload reports success, it sends the
 * question with the collected paths and forwards the result to the LiveData it returned. Tencent
 * COS data is loaded and exposed through the repository, and requests tagged with this view model
 * are cancelled when it is cleared.
 */
package com.evteria.quwen.ui.user.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.UserInfoApi;
import com.evteria.quwen.http.response.LiveGiveBean;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.home.repository.HomePublishRepository;
import com.evteria.quwen.ui.home.wyz.http.ProblemApi;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.upload.UploadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AskAnchorViewModel extends BaseViewModel<HomePublishRepository> {
    /**
     * Created lazily by getUserInfoAskLiveDataSquare, which must run before
     * loadUserInfoAskLiveData posts to it.
     */
    private MutableLiveData<UserInfoBean> userInfoLiveDataAsk;

    public AskAnchorViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<UserInfoBean> getUserInfoAskLiveDataSquare() {
        if (userInfoLiveDataAsk == null) {
            userInfoLiveDataAsk = new MutableLiveData<>();
        }
        return userInfoLiveDataAsk;
    }

    public void loadUserInfoAskLiveData(LifecycleOwner owner, String uid) {
        EasyHttp.post(owner).api(new UserInfoApi(uid)).request(new HttpCallback<HttpData<UserInfoBean>>(null) {
            @Override
            public void onSucceed(HttpData<UserInfoBean> data) {
                userInfoLiveDataAsk.postValue(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
                // Posting null lets observers tell a failure from a loaded user.
                userInfoLiveDataAsk.postValue(null);
            }
        });
    }

    /**
     * Each call makes a fresh LiveData. It gets null on any failed check, failed upload or failed
     * request, and the question result otherwise.
     */
    public MutableLiveData<LiveGiveBean> problemList(LifecycleOwner owner, String tag_id, String d_user_id, String content, List<Object> urlList, String price, UploadListener uploadListener, Context context){
        MutableLiveData<LiveGiveBean> probLiveData=new MutableLiveData<>();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入打赏的金额");
            probLiveData.postValue(null);
            return probLiveData;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入提问的内容");
            probLiveData.postValue(null);
            return probLiveData;
        }
        // The add tile (the first entry while fewer than five pictures are picked) is skipped, so
        // at least two entries are needed. For example, size 3 uploads 2 pictures.
        if (urlList.size() <= 1) {
            ToastUtils.show(R.string.home_please_select_the_picture_to_be_published);
            probLiveData.postValue(null);
            return probLiveData;
        }
        // Works on a copy so the caller's list keeps its add tile. The Integer cast picks
        // remove(Object), which removes the first entry equal to the drawable id rather than the
        // entry at that index.
        List<Object> restPics = new ArrayList<>(urlList);
        restPics.remove((Integer) R.drawable.publish_defalut_icon);

        // Starts at the number of pictures left to upload and is handed to the repository with the
        // other upload state.
        AtomicInteger atomicInteger = new AtomicInteger(restPics.size());

        MutableLiveData<Boolean> pictures = new MutableLiveData<Boolean>();

        // The same list goes to the upload and, after a true result, to the question request.
        List<String> list_paths = new ArrayList<>();
        // Both outcomes end in a value on probLiveData: true leads to the question request, and
        // false leads to a null result.
        pictures.observeForever(aBoolean -> {
            if (aBoolean){
                //真正提交提问和图片的网络请求
                probAskList(owner,content,list_paths,price,d_user_id,tag_id,context).observe(owner, liveGiveBean -> {
                    if (liveGiveBean!=null){
                        probLiveData.postValue(liveGiveBean);
                    }else{
                        probLiveData.postValue(null);
                    }
                });
            }else {
                ToastUtils.show("图片上传失败");
                probLiveData.postValue(null);
            }
        });

        upLoadPics(restPics,atomicInteger,uploadListener,pictures,list_paths);

        return probLiveData;
    }

    /**
     * Tagged with this view model so onCleared can cancel it. On failure it posts null and shows
     * the message, and when the message equals one fixed text it opens AccountMoneyActivity with
     * the given context.
     */
    public  MutableLiveData<LiveGiveBean> probAskList(LifecycleOwner owner, String content, List<String> urlList, String price, String d_user_id, String tag_id, Context context){
        MutableLiveData<LiveGiveBean> probAskData = new MutableLiveData<>();
        EasyHttp.post(owner)
                .tag(this)
                .api(new ProblemApi().setvalue(d_user_id,content,urlList,price,tag_id))
                .request(new HttpCallback<HttpData<LiveGiveBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveGiveBean> data) {
                        ToastUtils.show(data.getMessage());
                        probAskData.postValue(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        probAskData.postValue(null);
                        ToastUtils.show(""+e.getMessage());
                        if ("余额不足".equals(e.getMessage())){
                            context.startActivity(new Intent(context, AccountMoneyActivity.class));
                        }
                    }
                });
        return probAskData;
    }

    /**
     * Passes the pictures, counter, listener, result LiveData and path list straight to the
     * repository.
     */
    private void upLoadPics(List<Object> urlList, AtomicInteger atomicInteger, UploadListener uploadListener, MutableLiveData<Boolean> pictures, List<String> path_list){
        repository.upLoadPics(urlList, atomicInteger, uploadListener, pictures,path_list);
    }

    public MutableLiveData<TxCosBean> getTxCosLiveBean(){
        return repository.getTxCosLiveBean();
    }

    /**
     * 加载腾讯云
     */
    public void loadTxCos(LifecycleOwner lifecycle){repository.loadTxCos(lifecycle);}

    @Override
    protected void onCleared() {
        // Cancels the tagged question request; the user-info request has no tag and is bound only
        // to its owner.
        EasyHttp.cancel(this);
        super.onCleared();
    }
}
