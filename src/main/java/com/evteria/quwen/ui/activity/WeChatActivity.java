/*
 * Screen that takes a typed-in value and, when its button is pressed, posts it to the server
 * through EasyHttp with WeCharApi, then shows either the server's message or the error text as a
 * toast. getLayoutId supplies the layout, initView binds the button and input field and registers
 * the click listener, and onClick checks the input and sends the request.
 */
package com.evteria.quwen.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.WeCharApi;

public class WeChatActivity extends MyActivity {
    private Button button_btn;
    private ClearEditText sb_input_codees;

    @Override
    protected int getLayoutId() {
        return R.layout.we_chat_activity;
    }

    @Override
    protected void initView() {
        button_btn = findViewById(R.id.btn_wechar);
        sb_input_codees = findViewById(R.id.sb_input_codees);
        setOnClickListener(button_btn);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View view) {
        String weChatId = sb_input_codees.getText().toString();
        if (view == button_btn) {
            // An empty field stops here with a prompt toast, so no request is ever sent with a
            // blank value.
            if (TextUtils.isEmpty(sb_input_codees.getText().toString())) {
                toast("请输入你的微信号");
                return;
            }
            // The request is tagged with this activity so EasyHttp can associate it with this
            // screen.
            EasyHttp.post(this)
                    .tag(this)
                    .api(new WeCharApi().setvalue(weChatId))
                    .request(new HttpCallback<HttpData<Void>>(null) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The data type is Void, so success only shows the message text that
                            // comes back in the response.
                            com.hjq.toast.ToastUtils.show(data.getMessage());
                        }
                        @Override
                        public void onFail(Exception e) {
                            com.hjq.toast.ToastUtils.show(e.getMessage());
                        }
                    });
        }

    }
}
