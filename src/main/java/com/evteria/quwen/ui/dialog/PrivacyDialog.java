/*
 * Shows a full-width privacy consent dialog built on a plain Dialog from the privacy_policy
 * layout. Agreeing records the choice in MMKV, marks the policy as agreed, initialises the
 * application's SDKs, notifies the OnClickListener and closes. Refusing ends the process. Two
 * clickable ranges in the text, plus two separate views, open protocol pages 1 and 2.
 */
package com.evteria.quwen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.techain.ac.TH;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyApplication;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;
import com.tencent.mmkv.MMKV;

public class PrivacyDialog extends Dialog {

    private final View view;
    private TextView tvProtocolFirst;
    private Button tvYse;
    private Button tvNo;

    private TextView tvAccept;
    private TextView tvYinsi;
    public OnClickListener mOnClickListener;

    public PrivacyDialog(Context context, boolean isCancel) {
        super(context, R.style.DownloadDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.privacy_policy, null);
        tvProtocolFirst = view.findViewById(R.id.tv_protocol_first);
        tvYse = view.findViewById(R.id.tv_yes);
        tvNo = view.findViewById(R.id.tv_no);
        tvAccept = view.findViewById(R.id.service_xy);
        tvYinsi = view.findViewById(R.id.priacy_zc);
        setContentView(view);

        Window dialogWindow = this.getWindow();
        // The window attributes are set after setContentView so the card spans the full screen
        // width and sizes its height to the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        SpannableStringBuilder protocolText = new SpannableStringBuilder(context.getString(R.string.common_yinsi_zhengce_1));
        // Span ends are exclusive, so these cover characters 9–16 and 18–25. The string resource
        // must be at least 26 characters long, or setSpan throws IndexOutOfBoundsException.
        protocolText.setSpan(new TextAcceptClick(), 9, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolText.setSpan(new TextYinShiClick(), 18, 26, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        tvProtocolFirst.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolFirst.setText(protocolText);

        tvYse.setOnClickListener(v -> {
            // mOnClickListener is called with no null check, so setOnClickListener must run before
            // the user can tap. dismiss comes last, after the SDK setup and the callback.
            MMKV.defaultMMKV().putBoolean("first_launcher", false);
            TH.setAgreePolicy(MyApplication.getInstance(), true);
            MyApplication.getInstance().initSdk();
            mOnClickListener.onUpdate(v);
            dismiss();
        });

        tvAccept.setOnClickListener(v -> {
            UserProtocolActivity.start(getContext(), 1);
        });
        tvYinsi.setOnClickListener(v -> {
            UserProtocolActivity.start(getContext(), 2);
        });

        tvNo.setOnClickListener(v -> {
            // Ends the whole process rather than just closing the dialog.
            System.exit(0);
        });

        // With false, the back key and outside taps cannot close the dialog, which leaves only the
        // two buttons.
        setCancelable(isCancel);
    }

    /**
     * Both guards turn repeated calls into no-ops.
     */
    public void showLoading() {
        if (!isShowing()) show();
    }

    public void dismissLoading() {
        if (isShowing()) dismiss();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    private class TextAcceptClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            UserProtocolActivity.start(getContext(), 1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so only the blue colour is set and no underline is added.
            ds.setColor(Color.BLUE);
        }
    }

    private class TextYinShiClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            UserProtocolActivity.start(getContext(), 2);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
        }
    }

    public interface OnClickListener {
        /**
         * 取消
         */
        void onDismiss(View view);

        /**
         * 同意
         */
        void onUpdate(View view);
    }
}
