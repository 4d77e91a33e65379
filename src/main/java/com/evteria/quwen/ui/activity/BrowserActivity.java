/*
 * Shows one web page passed in by URL, and the title bar follows the page's title. Back steps
 * through the page history before closing the screen, and the web view is torn down with the
 * activity.
 */
package com.evteria.quwen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.other.AppConfig;
import com.evteria.quwen.widget.BrowserView;

/**
 *    desc   : 浏览器界面：打开一个网页，标题栏显示网页标题
 */
public class BrowserActivity extends MyActivity {

    private static final String INTENT_KEY_URL = "url";

    private BrowserView mBrowserView;

    /**
     * The URL travels as an intent extra and is read back in initData.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // AppConfig.host leaves the URL unchanged unless the server setting is present; with it,
        // the page is loaded from that server instead.
        mBrowserView.loadUrl(AppConfig.host(getIntent().getStringExtra(INTENT_KEY_URL)));
    }

    @Override
    public void onBackPressed() {
        // Back navigates inside the page history first and closes the screen only when no history
        // is left.
        if (mBrowserView.canGoBack()) {
            mBrowserView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }
}
