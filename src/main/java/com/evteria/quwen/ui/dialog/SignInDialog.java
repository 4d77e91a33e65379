/*
 * Shows a centred daily sign-in notice with the points earned. SignInDialog only forwards calls to
 * its Builder, which inflates the layout, fills in the text through setIntegralInfo and closes
 * when confirm is tapped.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;

/**
 * 签到
 */
public class SignInDialog {
    Builder builder;

    public SignInDialog(Builder builder) {
        this.builder = builder;
    }

    public void dismiss() {
        builder.dismiss();
    }

    public void show() {
        // Skips show when the card is already visible.
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    public void setIntegralInfo(String num, String desc) {
        builder.setIntegralInfo(num, desc);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnFocusChangeListener,
            View.OnTouchListener,
            BaseDialog.OnShowListener {

        /**
         * 自动关闭
         */
        private boolean mAutoDismiss = true;
        private TextView mTvContent;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_sign_in);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            mTvContent = findViewById(R.id.mTvContent);
            // 点击确定
            findViewById(R.id.mTvConfirm).setOnClickListener(view -> {
                // Confirm always dismisses; mAutoDismiss is not consulted here.
                dismiss();
            });
        }

        public SignInDialog build() {
            return new SignInDialog(this);
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 判断是否自动关闭
         */
        public void autoDismiss() {
            // This is the only reader of mAutoDismiss, which defaults to true.
            if (mAutoDismiss) {
                dismiss();
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {

        }

        public Builder setIntegralInfo(String num, String desc) {
            // num is inserted into the markup as-is. For example, num "5" shows "今日签到", then "+5"
            // in the font colour, then "积分".
            String content = "今日签到<font color='#FD9F10'>+" + num + "</font>积分";
            mTvContent.setText(Html.fromHtml(content));
            return this;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves touches unconsumed.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On every focus change, the view is forced visible.
            v.setVisibility(View.VISIBLE);
        }
    }

}
