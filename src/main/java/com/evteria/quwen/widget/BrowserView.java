/*
 * A WebView preset with JavaScript, DOM storage and page-width scaling that loads links inside
 * itself. onDestroy tears it down.
 */
package com.evteria.quwen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 *    desc   : 项目中的 WebView：开启 JS 与缓存，页面内跳转留在本控件
 */
public class BrowserView extends WebView {

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a WebViewClient set, tapped links load in this view instead of going to another
        // app.
        setWebViewClient(new android.webkit.WebViewClient());
    }

    /** Frees the page; call from the host's onDestroy. */
    public void onDestroy() {
        stopLoading();
        // The view is removed from its parent before destroy, so the layout no longer holds a
        // destroyed view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
