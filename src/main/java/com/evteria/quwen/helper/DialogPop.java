/*
 * Fetches a server-side popup for a given type and shows it as a message dialog when the server
 * reports one as active. Closing the dialog with either button sends a second request that marks
 * that popup as read. Both requests go through EasyHttp bound to the activity. A failure in either
 * request is dropped without any feedback to the user.
 */
package com.evteria.quwen.helper;

import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.BaseDialog;
import com.hjq.base.UiUtlis;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.evteria.quwen.R;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.PopReadApi;
import com.evteria.quwen.http.request.PopWindowApi;
import com.evteria.quwen.http.response.PopBean;
import com.evteria.quwen.ui.dialog.MessageDialog;

public class DialogPop {

    /**
     * The activity serves as the lifecycle owner for the requests and as the context for the
     * dialog, so it must still be alive when the reply arrives.
     */
    public static void showPop(AppCompatActivity activity, int type) {
        EasyHttp.post(activity)
                .api(new PopWindowApi(type))
                .request(new OnHttpListener<HttpData<PopBean>>() {
                    @Override
                    public void onSucceed(HttpData<PopBean> data) {
                        // Only status 1 leads to a dialog. Any other status ends the call with
                        // nothing shown.
                        if (data.data.status == 1) {
                            MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                                    .setMessage(Html.fromHtml(data.data.popup.content))
                                    // 确定按钮文本
                                    .setConfirm(activity.getString(R.string.common_confirm))
                                    // 设置取消按钮文本
                                    .setCancel(activity.getString(R.string.common_cancel))
                                    //添加按钮取消事件监听
                                    .addOnCancelListener(dialog -> {
                                        // The id comes from the outer popup reply, not from the
                                        // inner callback's parameter of the same name. The read
                                        // request's own reply and failure are both discarded.
                                        EasyHttp.post(activity).api(new PopReadApi(data.data.popup.id))
                                                .request(new OnHttpListener<HttpData<PopBean>>() {
                                                    @Override
                                                    public void onSucceed(HttpData<PopBean> data) {
                                                    }

                                                    @Override
                                                    public void onFail(Exception e) {

                                                    }
                                                });
                                    })
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // Both buttons cancel rather than dismiss, so the
                                            // cancel listener, and the read report with it, runs
                                            // whichever button is pressed.
                                            dialog.cancel();
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setHeight(UiUtlis.dp2px(activity, 260));
                            // The title is set only when is_title equals 1. Otherwise the dialog
                            // shows the message alone.
                            if (data.data.popup.is_title == 1) {
                                builder.setTitle(data.data.popup.title);
                            }
                            builder.show();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

}
