/*
 * Shows a support email address fetched from the "Passport/about" endpoint and copies it to the
 * clipboard on tap. initData starts the request. On success with a non-null email, the address is
 * stored in the email field and written into tv, and the copy icon acts only once that field is
 * set. A failed request shows the exception message as a toast.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.ContactClientBean;

public class ContactClientActivity extends MyActivity {
    private TextView tv;
    private ImageView copy;
    /**
     * Null until a successful response carries an email.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_client;
    }

    @Override
    protected void initView() {
        tv=findViewById(R.id.tv);
        copy=findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until the request has succeeded with an email, tapping only looks up the
                // clipboard and copies nothing.
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                if(email!=null) {
                    clipboard.setText(email);
                    ToastUtils.show(R.string.share_platform_copy_hint);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadContact(this);
    }
    public void loadContact(LifecycleOwner lifecycleOwner) {
        // The request is bound to the given lifecycle owner and tagged with this activity.
        EasyHttp.post(lifecycleOwner)
                .tag(this)
                .api("Passport/about")
                .request(new HttpCallback<HttpData<ContactClientBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ContactClientBean> result) {
                        Log.d("TAG", "onSucceed: "+result.getData());
                        // A response without an email leaves the text and the copy action as they
                        // were.
                        if(result.getData().email!=null){
                            email=result.getData().email;
                            tv.setText("客服邮箱："+result.getData().email);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
