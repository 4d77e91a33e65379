/*
 * Shows a signing agreement and lets the user accept it. initData asks RuleViewModel for rule "4"
 * and renders the returned content as HTML in a BrowserView, hiding the progress view. The confirm
 * button posts a SignContract request. On success the server message is toasted and the screen
 * closes; on failure the exception message is toasted and the screen stays open.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.SignContract;
import com.evteria.quwen.http.response.ProtocolBean;
import com.evteria.quwen.ui.my.viewmodel.RuleViewModel;
import com.evteria.quwen.widget.BrowserView;

/**
 * 签约协议
 */
public class SignActivity extends MyActivity {
    private BrowserView mBrowserView;
    private View pb_loading;
    public static void start(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }
    private RuleViewModel ruleViewModel;
    @Override
    protected void initView() {
        mBrowserView = findViewById(R.id.wv_browser_view);
        pb_loading = findViewById(R.id.pb_loading);
        setOnClickListener(R.id.button_sure);
    }

    @Override
    protected void initData() {
        ruleViewModel = new ViewModelProvider(this).get(RuleViewModel.class);
        ruleViewModel.getRuleLiveData().observe(this,bean -> {
            // Content is shown only when loaded and non-empty. Otherwise the loading indicator stays
            // visible and nothing is loaded.
            if (bean!=null&&bean.content!=null&&bean.content.length()>0){
                pb_loading.setVisibility(View.GONE);
                // The content passes through HtmlHelper.addHtml first and is loaded as UTF-8
                // text/html with an empty base URL and history URL.
                mBrowserView.loadDataWithBaseURL("", HtmlHelper.addHtml(bean.content),"text/html", "UTF-8", "");
            }

        });

        // The result reaches the observer registered just above, so the observer must exist before
        // this call.
        ruleViewModel.loadRule(this,"4");
        
    }

    @Override
    public void onClick(View v) {
        // initView registers only button_sure, so a click here sends the contract request.
        // tag(this) ties the request to this activity.
        EasyHttp.post(this)
                .tag(this)
                .api(new SignContract())
                .request(new HttpCallback<HttpData<ProtocolBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ProtocolBean> result) {
                        ToastUtils.show(result.getMessage());
                        // The screen closes only after the server accepts the signing.
                        SignActivity.this.finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback runs first and then the error text is shown. The
                        // screen stays open so the user can press the button again.
                        super.onFail(e);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
