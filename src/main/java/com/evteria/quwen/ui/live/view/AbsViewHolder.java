/*
 * Base for view holders that inflate their own layout and take part in lifecycle callbacks. A
 * subclass supplies getLayoutId and init; the constructor inflates the layout without attaching it
 * and then calls init. The caller decides when the view appears by calling addToParent and
 * removeFromParent. Only onDestroy and processArguments have empty defaults here; the other
 * LifeCycleListener methods are left to subclasses.
 */
package com.evteria.quwen.ui.live.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evteria.quwen.ui.live.presenter.LifeCycleListener;
import com.evteria.quwen.ui.my.Utils.ClickUtil;

public abstract class AbsViewHolder implements LifeCycleListener {
    private String TAG = "AbsViewHolder";
    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private String mTag;

    /**
     * @param parentContext 容器Context
     */
    public AbsViewHolder(Context parentContext, ViewGroup parentView) {
        Log.d(TAG, "当前的AbsViewHolder路径=" + AbsViewHolder.this.getClass().getName());

        mTag = getClass().getSimpleName();

        this.mContext = parentContext;
        this.mParentView = parentView;

        // attachToRoot is false, so the view gets layout params from the parent but is added only
        // by addToParent.
        mContentView = LayoutInflater.from(parentContext).inflate(getLayoutId(), mParentView, false);

        // init runs inside the superclass constructor, before any subclass field initialisers, so
        // init must not rely on those fields.
        init();
    }

    /**
     * @param parentContext 容器Context
     * @param args
     */
    public AbsViewHolder(Context parentContext, ViewGroup parentView, Object... args) {
        Log.d(TAG, "当前的AbsViewHolder路径=" + AbsViewHolder.this.getClass().getName());

        mTag = getClass().getSimpleName();

        // Runs before mContext and mContentView are set, so an override sees them still null;
        // init, called later, can use the parsed arguments.
        processArguments(args);
        this.mContext = parentContext;
        this.mParentView = parentView;
        mContentView = LayoutInflater.from(parentContext).inflate(getLayoutId(), mParentView, false);

        init();
    }

    protected <T extends View> T findViewById(int viewId) {
        return mContentView.findViewById(viewId);
    }

    protected abstract int getLayoutId();

    public View getContentView() {
        return mContentView;
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /**
     * 添加到父容器中
     */

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            mParentView.addView(mContentView);
        }
    }

    /**
     * 从父容器中移除
     */

    public void removeFromParent() {
        // Removes the view from whatever parent holds it, which may differ from mParentView; a
        // detached view is left alone.
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(mContentView);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void finishAcitivty() {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                Activity mActivity = (Activity) mContext;
                mActivity.finish();
            }
        }
    }

    /**
     * 处理参数
     */
    protected void processArguments(Object... args) {

    }

    /**
     * 初始化
     */

    public abstract void init();


    protected void initStatus(View mContentView) {
        if (mContentView == null) return;
        // On API 19 and lower nothing changes; above it the view's height becomes the system
        // status bar height, or 0 when that dimension resource is not found.
        if (Build.VERSION.SDK_INT > 19) {
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            }
            //  就是高度，单位是像素
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            params.height = statusBarHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentView.setLayoutParams(params);
        }
    }
}
