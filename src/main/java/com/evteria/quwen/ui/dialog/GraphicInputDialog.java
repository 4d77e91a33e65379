/*
 * Shows a captcha image with a text field. The image is fetched over HTTP through the app's shared
 * OkHttp client, and tapping it fetches a fresh one from the listener's URL. Confirm hands the
 * typed text to the listener, and any other click except on the image just dismisses.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evteria.quwen.R;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 *    desc   : 图形验证码输入框：显示验证码图片（点击换一张），确定时交出输入的文字
 */
public class GraphicInputDialog {

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final ImageView mImageView;
        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setTitle("图形验证码");
            setCustomView(R.layout.graphic_input_dialog);
            mImageView = findViewById(R.id.iv_graphic_code);
            mInputView = findViewById(R.id.et_graphic_code);
            setOnClickListener(mImageView);
        }

        public Builder setHint(@StringRes int id) {
            mInputView.setHint(id);
            return this;
        }

        /** 加载验证码图片 */
        public Builder setUrlString(String url) {
            // The request runs asynchronously and its callback arrives on an OkHttp background
            // thread, so the result is posted to the UI thread before the view is touched.
            EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                // A failed fetch leaves the current image as it is.
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes that are not an image, which clears
                    // the image view.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    post(() -> mImageView.setImageBitmap(bitmap));
                }
            });
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The image is registered as a click target in the constructor. Tapping it reloads
            // without dismissing, and does nothing when no listener is set.
            if (view == mImageView) {
                if (mListener != null) {
                    setUrlString(mListener.getCaptchaUrl());
                }
                return;
            }
            autoDismiss();
            // The typed text is passed as entered, without trimming, and may be empty.
            if (view.getId() == R.id.tv_ui_confirm && mListener != null) {
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            }
        }
    }

    public interface OnListener {

        /** 点击确定，code 为输入的图形验证码 */
        void onConfirm(BaseDialog dialog, String code);

        /** 换一张时的图片地址 */
        String getCaptchaUrl();
    }
}
