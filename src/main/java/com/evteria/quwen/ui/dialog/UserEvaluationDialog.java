/*
 * Builds a modal dialog that collects a free-text evaluation and hands it to a caller-supplied
 * listener. The outer class only wraps a Builder and forwards show and dismiss to it. The Builder
 * inflates the layout, closes the dialog from the title bar's left button, and on the confirm
 * button rejects empty text before passing the text and dialog to the listener.
 */
package com.evteria.quwen.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;

public class UserEvaluationDialog {
    Builder builder;
    public UserEvaluationDialog(Builder builder){
        this.builder = builder;
    }

    public void show() {
        builder.show();
    }

    public void dismiss() {
        builder.dismiss();
    }


    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TitleBar title;
        private final EditText ed_conten;


        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.activity_user_evaluation);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(true);
            // Back key and outside touches cannot close it, so the title bar's left button or the
            // listener must dismiss it.
            setCancelable(false);
            title =findViewById(R.id.title);
            ed_conten = findViewById(R.id.ed_conten);
            // Registers the confirm button so its taps reach onClick below.
            setOnClickListener(R.id.sure);

            title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    dismiss();
                }

                @Override
                public void onTitleClick(View view) {

                }

                @Override
                public void onRightClick(View view) {

                }
            });
        }

        private OnListener mListener;

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Without a listener, confirm taps are ignored entirely, so even empty input gets no
            // toast.
            if (view.getId()==R.id.sure&&mListener!=null){
                if (TextUtils.isEmpty(ed_conten.getText().toString())){
                    ToastUtils.show("请输入评价内容");
                    return;
                }
                // The dialog stays open here; closing it after confirm is the listener's job.
                mListener.onConfirm(getDialog(),ed_conten.getText().toString());
            }
        }

        /**
         * Only wraps this Builder; call show on the result to display it.
         */
        public UserEvaluationDialog build(){
            return  new UserEvaluationDialog(this);
        }

    }



    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {
        }

    }

}
