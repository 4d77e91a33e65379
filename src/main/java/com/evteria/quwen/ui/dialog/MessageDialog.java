/*
 * Wraps a builder for a dialog that shows a message in a custom layout with confirm and cancel
 * actions, and forwards show and dismiss to it. Callers set up the Builder (message, title color,
 * listener, whether the cancel button shows), then call build to get the wrapper. create refuses
 * an empty message. A click on confirm or cancel calls autoDismiss and then tells the listener, if
 * one is set, passing the current dialog.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;

/**
 *    desc   : 带确定和取消的对话框
 */
public final class MessageDialog {

    /**
     * show and dismiss forward to this builder, so it must be non-null.
     */
    Builder builder;

    public MessageDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(){
        builder.show();
    }

    public void dismiss(){
        builder.dismiss();
    }

    public static final class Builder
            extends UIDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final TextView mTitleView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // The custom layout is set before the lookups so that the message and title views can
            // be found in it.
            setCustomView(R.layout.message_dialog);
            mMessageView = findViewById(R.id.tv_message_message);
            mTitleView = findViewById(R.id.tv_ui_title);
        }
        /**
         * 设置提示
         */
        public Builder setMessage(int id) {
            // Resolves the string resource and passes the text to the CharSequence overload.
            return setMessage(getString(id));
        }
        /**
         * 设置提示
         */
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }
        /**
         * 设置标题颜色
         */
        public Builder setTitleColor(){
            // The no-argument form always applies the fixed color resource myColorCAYUA.
            mTitleView.setTextColor(getResources().getColor(R.color.myColorCAYUA));
            return this;
        }
        /**
         * 设置标题颜色
         * */
        public Builder setTitleColor(int color){
            // color must be a color resource id, not an ARGB value, because it is resolved through
            // getResources().getColor.
            mTitleView.setTextColor(getResources().getColor(color));
            return this;
        }

        /**
         * 设置点击事件
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * 设置显示按钮
         * */
        public Builder setButton(Boolean isButton){
            // false only hides the cancel button, and true leaves it as it is, so a button hidden
            // earlier stays hidden. A null argument throws on unboxing.
            if(!isButton){
                getCancel().setVisibility(View.GONE);
            }
            return this;

        }

        @Override
        public BaseDialog create() {
            // An empty message text makes create throw IllegalArgumentException instead of
            // building the dialog.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Ids other than confirm and cancel are ignored. In both cases autoDismiss runs before
            // the listener, and onCancel does nothing unless the listener overrides it.
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onConfirm(getDialog());
                    }
                    break;
                case R.id.tv_ui_cancel:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns a wrapper around this builder. create is not called here.
         */
        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }

    /**
     * 对话框结果监听
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
