/*
 * Builds the app's standard dialog: a title, a slot for custom content, and cancel and confirm
 * buttons. Builder is generic over its own subclass, so chained setters return the subclass type,
 * for example Time1Dialog.Builder. The constructor registers the two buttons as click targets. A
 * subclass decides what each tap does by overriding onClick.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.evteria.quwen.R;
import com.hjq.base.BaseDialog;

/**
 *    desc   : 项目通用对话框：标题、自定义内容、取消与确定按钮
 */
public class UIDialog {

    /**
     * The cast of this to B is unchecked. It holds only while every subclass passes itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        /** Puts the given layout between the title and the buttons. */
        public B setCustomView(@LayoutRes int id) {
            View view = LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false);
            // The view is inflated without attaching it, then inserted at index 1, after the
            // container's first child. Each later call also inserts at index 1, so it lands before
            // the views added earlier.
            mContainerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A null or empty title hides the title view, so no blank strip is left above the
            // content.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        /**
         * Unlike setCancel, an empty text leaves the confirm button visible.
         */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public View getCancel() {
            return mCancelView;
        }

        /** Closes the dialog after a button was tapped. */
        public void autoDismiss() {
            dismiss();
        }
    }
}
