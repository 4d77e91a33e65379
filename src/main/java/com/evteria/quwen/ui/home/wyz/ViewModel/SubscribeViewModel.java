/*
 * Issues the appointment requests and hands their results back as LiveData: a paged list load, a
 * delete and a reply. The list goes through one shared LiveData that callers observe, while delete
 * and reply each return a fresh LiveData carrying only that call's outcome. Failures post a
 * negative value (null or false) and show the exception message as a toast.
 */
package com.evteria.quwen.ui.home.wyz.ViewModel;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.bean.SubscribeDataBean;
import com.evteria.quwen.ui.home.wyz.http.SubscribeDataApi;
import com.evteria.quwen.ui.home.wyz.http.SubscribeDeleteDataApi;
import com.evteria.quwen.ui.home.wyz.http.SubscribeReplyGetApi;

import java.util.List;

public class SubscribeViewModel extends ViewModel {

    /**
     * Created lazily by getLiveDataDetailsSubscribe. The callbacks in loadSubscribe post into it,
     * so that getter must be called before a load result comes back.
     */
    private MutableLiveData<List<SubscribeDataBean.DataBean>> mutableLiveDataSubscribe;

    public LiveData<List<SubscribeDataBean.DataBean>> getLiveDataDetailsSubscribe(){
        if (mutableLiveDataSubscribe==null){
            mutableLiveDataSubscribe=new MutableLiveData<>();
        }
        return mutableLiveDataSubscribe;
    }

    /**
     * number and page are passed straight to SubscribeDataApi. Success posts the inner data list
     * and failure posts null, so observers must handle a null list.
     */
    public void loadSubscribe(LifecycleOwner lifecycleOwner, int number,int page){
        EasyHttp.post(lifecycleOwner)
                .api(new SubscribeDataApi(number,page))
                .request(new HttpCallback<HttpData<SubscribeDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<SubscribeDataBean> result) {
                        super.onSucceed(result);
                        Log.d("TAG", "onSucceed");
                        // postValue hands the list to the main thread, so observers receive it
                        // there whichever thread runs this callback.
                        mutableLiveDataSubscribe.postValue(result.getData().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mutableLiveDataSubscribe.postValue(null);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 删除预约
     */
  public MutableLiveData<Boolean> loadSubscribeDelete(LifecycleOwner lifecycleOwner, String id){
      // A new LiveData is created for each call, so every caller observes only its own request's
      // result: true on success, false on failure.
      MutableLiveData<Boolean>  succeeded=new MutableLiveData<>();
        EasyHttp.post(lifecycleOwner)
                .api(new SubscribeDeleteDataApi(id))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        succeeded.postValue(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        succeeded.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return succeeded;
    }

    /**
     * 回复预约
     */
  public MutableLiveData<Boolean> loadSubscribeReply(LifecycleOwner lifecycleOwner, String id,String status,String content){
      // The appointment id, status and content go to SubscribeReplyGetApi unchanged. On success
      // the server's message is toasted alongside posting true.
      MutableLiveData<Boolean>  succeeded=new MutableLiveData<>();
        EasyHttp.post(lifecycleOwner)
                .api(new SubscribeReplyGetApi(id,status,content))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        succeeded.postValue(true);
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        succeeded.postValue(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
        return succeeded;
    }
}
