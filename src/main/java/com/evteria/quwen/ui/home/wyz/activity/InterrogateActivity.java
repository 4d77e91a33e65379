/*
 * Loads a list of levels from the server, shows them in a RecyclerView through InterrogateAdapter,
 * and on commit posts every level's entered content keyed by level id. The commit click walks the
 * adapter's list and stops at the first entry whose content is null; only when none is null is the
 * map turned into JSON and sent with QuestionRelease. A progress dialog is shown for the request
 * and hidden on failure, and success finishes the screen. Touch events pass through
 * EditCloseAction's handler before normal dispatch.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.EditCloseAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.QuestionRelease;
import com.evteria.quwen.ui.home.wyz.InterrogateAdapter;
import com.evteria.quwen.ui.home.wyz.bean.InterrogateDataBean;
import com.evteria.quwen.ui.home.wyz.http.InterrogateDataApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterrogateActivity extends MyActivity implements EditCloseAction {
    private static final String TAG = "InterrogateActivity";
    public TitleBar mQuizTitle;
    public RecyclerView mInterrogateRecycle;
    private InterrogateAdapter interrogateAdapter;
    /**
     * Stays null until the level list loads, which the commit click checks for.
     */
    private List<InterrogateDataBean> data;
    private int type = 0;
    @Override
    protected int getLayoutId() {
        // Set here so the window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_interrogate;
    }

    @Override
    protected void initView() {
        mQuizTitle = findViewById(R.id.interrogate_title);
        mInterrogateRecycle = findViewById(R.id.interrogate_Recycle);
        setOnClickListener(R.id.interrog_commit_btn);
    }

    @Override
    protected void initData() {
        loadDataBean();
    }

    private void loadDataBean() {
        EasyHttp.post(this).api(new InterrogateDataApi()).request(new HttpCallback<HttpData<List<InterrogateDataBean>>>(null) {
            @Override
            public void onSucceed(HttpData<List<InterrogateDataBean>> data) {
                super.onSucceed(data);
                // The adapter is created with this same list, and commit reads it back through
                // both references.
                InterrogateActivity.this.data = data.getData();
                interrogateAdapter = new InterrogateAdapter(InterrogateActivity.this.data);

                mInterrogateRecycle.setLayoutManager(new LinearLayoutManager(InterrogateActivity.this));
                mInterrogateRecycle.setAdapter(interrogateAdapter);
            }

            @Override
            public void onFail(Exception e) {
                // On failure data stays null and the list stays empty, so commit only shows the
                // prompt.
                super.onFail(e);

            }
        });
    }

    @Override
    public void onClick(View view) {
        InterrogateDataBean  dataBean;
        Map<String, String> map;
        switch (view.getId()){
            case R.id.interrog_commit_btn:
                // Before the levels have loaded there is nothing to fill in or submit.
                if (data == null) {
                    ToastUtils.show("请完善各个等级打赏金额");
                    break;
                }
                map = new HashMap<>();
                // Reset on every click so a missing entry from an earlier attempt does not block
                // this one.
                type = 0;
                for (int i = 0;i<data.size();i++){
                    dataBean = interrogateAdapter.getList().get(i);
                    // One null content among any entry is enough to refuse the whole submission.
                    if (dataBean.getContent()==null){
                        type = 1;
                        break;
                    }else {
                        // Keyed by level id, so two entries with the same id keep only the later
                        // content.
                        map.put(data.get(i).getLevelid(), data.get(i).getContent());
                    }
                }
                if (type == 1){
                    ToastUtils.show("请完善各个等级打赏金额");
                }else {
                    showDialog();
                    //网络请求
                    EasyHttp.post(this).api(new QuestionRelease(new Gson().toJson(map))).request(new HttpCallback<HttpData>(null) {
                        @Override
                        public void onSucceed(HttpData data) {
                            super.onSucceed(data);
                            ToastUtils.show(data.getMessage());
                            // The dialog is not hidden here because the screen is closing.
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            hideDialog();
                            ToastUtils.show(e.getMessage());
                        }

                    });
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The edit-closing handler sees each event first, then normal dispatch continues
        // unchanged.
        dispatchTouchEventEdit(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public Activity getCurrentActivity() {
        return this;
    }

}
