/*
 * Shows a WeChat share sheet whose content is built up through chained setters; the constructor
 * inflates the layout, makes the cancel view dismiss the dialog, and makes the line view hand the
 * collected share data and listener to UmengClient for the WeChat platform.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.evteria.umeng.UmengShare;

public final class ShareWeChatDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private TextView cancel;
        private LinearLayout line;

        /**
         * Created once in the constructor; every setter writes into this same object, so whatever
         * has been set by the time of a click is what gets shared.
         */
        private final UmengShare.ShareData mData;
        private UmengShare.OnShareListener mListener;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.share_wechat_dialog);
            cancel = findViewById(R.id.cancel);
            line = findViewById(R.id.line);
            cancel.setOnClickListener(view -> {
                dismiss();
            });
            line.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     UmengClient.share(getActivity(), Platform.WECHAT, mData, mListener);
                 }
             });
            // Assigned after the click listeners are registered; this order works because the
            // listener above reads the field only when clicked, not when it is created.
            mData=new UmengShare.ShareData(context);
        }

        public Builder setShareTitle(String shareTitle) {
            mData.setShareTitle(shareTitle);
            return this;
        }
        public Builder setShareDescription(String shareDescription) {
            mData.setShareDescription(shareDescription);
            return this;
        }
        public Builder setShareLogo(String logoUrl) {
            mData.setmShareLogo(logoUrl);
            return this;
        }
        public Builder setShareUrl(String url){
            mData.setShareUrl(url);
            return this;
        }
        /**
         * Stored for the share call made on click; calling this again replaces the listener that
         * call receives.
         */
        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }
    }
}
