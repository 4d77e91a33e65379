/*
 * Shows a centered, non-cancelable popup with a fixed title that renders an HTML string in an
 * embedded browser view, with a loading spinner until content arrives. The outer class is a thin
 * wrapper that forwards setContent, show and release to its Builder, which owns every view.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.widget.BrowserView;

public class LianmaiDialog {
    LianmaiDialog.Builder builder;

    public LianmaiDialog(LianmaiDialog.Builder builder) {
        this.builder = builder;
    }

    public void setContent(String html) {
        builder.setContent(html);
    }

    public void show() {
        builder.show();
    }

    public void release(){
        builder.release();
    }


    /**
     * Inflates the layout and wires the views once in the constructor; the spinner stays visible
     * until setContent is called.
     */
    public static final class Builder extends BaseDialog.Builder<LianmaiDialog.Builder> {

        private final TextView title;
        private final Button cancel;
        private final View pb_loading;
        private BrowserView mBrowserView;


        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_extension);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setGravity(Gravity.CENTER);

            mBrowserView = findViewById(R.id.wv_browser_view);
            pb_loading = findViewById(R.id.pb_loading);
            title = findViewById(R.id.title);
            cancel = findViewById(R.id.cancel);
            title.setText("连麦规则");
            // Because setCancelable(false) is set above, this button is the dialog's own way to
            // close it.
            cancel.setOnClickListener(v -> dismiss());
            pb_loading.setVisibility(View.VISIBLE);
        }


        /**
         * Hides the spinner before loading, then renders the HTML after HtmlHelper wraps it, with
         * empty base and history URLs.
         */
        public LianmaiDialog.Builder setContent(String html) {
            pb_loading.setVisibility(View.GONE);
            mBrowserView.loadDataWithBaseURL("", HtmlHelper.addHtml(html), "text/html", "UTF-8", "");
            return this;
        }



        public LianmaiDialog build() {
            return new LianmaiDialog(this);
        }


        /**
         * Tears down the browser view that setContent loads into, so call it when the dialog is
         * finished with.
         */
        public void release() {
            mBrowserView.onDestroy();
        }

    }

}
