/*
 * Base activity. After the layout is set, it finds the first TitleBar in the content tree, routes
 * its clicks to this activity, and fills in an empty title from the activity title. It also
 * applies an immersive status bar config that is built once and cached. A single progress dialog
 * is counted: the first showDialog shows it, and it is dismissed only when the hideDialog calls
 * catch up. onDestroy dismisses the dialog and unregisters this activity from EventBus if it was
 * registered.
 */
package com.evteria.quwen.common;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evteria.quwen.action.SwipeAction;
import com.evteria.quwen.action.ToastAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 项目中的 Activity 基类：标题栏、状态栏、等待框
 */
public abstract class MyActivity extends BaseActivity implements ToastAction, SwipeAction, OnTitleBarListener {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private ProgressDialog mDialog;
    /** showDialog calls not yet matched by hideDialog */
    private int mDialogTotal;

    @Override
    protected void initLayout() {
        super.initLayout();
        // getTitleBar caches a found bar; when the layout has none, each call searches the tree
        // again.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
            // A title already on the bar is kept; only an empty one takes the activity title.
            if (getTitleBar().getTitle().length() == 0) {
                getTitleBar().setTitle(getTitle());
            }
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /** The bar is transparent over the page; the title bar, if any, keeps its content below it. */
    protected ImmersionBar createStatusBarConfig() {
        // titleBar(null) is passed through when the layout has no TitleBar.
        return ImmersionBar.with(this).statusBarDarkFont(true).titleBar(getTitleBar());
    }

    /** The first TitleBar in the layout, or null. */
    @Nullable
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * Depth-first search: checks the view itself, then each child in order, and returns the first
     * match.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setRightTitle(title);
        }
    }

    public CharSequence getRightTitle() {
        return getTitleBar() != null ? getTitleBar().getRightTitle() : "";
    }

    public View getRightView() {
        // Unlike the other title helpers, this one does not check for null, so it needs a TitleBar
        // in the layout.
        return getTitleBar().getRightView();
    }

    @Override
    public void onLeftClick(View view) {
        // The left title button acts as the back button.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {}

    @Override
    public void onRightClick(View view) {}

    public void showDialog() {
        // Returns without counting, so a dying activity never shows the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Example: two requests call showDialog (count 2); the first hideDialog leaves it showing
        // and the second dismisses it.
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("加载中...");
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // The count never drops below zero, so an extra hideDialog changes nothing.
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses before the window goes away and drops the reference so the next activity
        // instance builds its own.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
