// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): holds its content and runs refresh and load-more through the listeners; a drag down while the content is at its top refreshes, a scroll that reaches the content's end (or a drag up there) loads more; draws no header or footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    /** Where the finger went down, and the drag it makes: 1 a pull down, -1 a pull up, 0 none yet. */
    private float mDownY;
    private int mPull;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /** The content: a scroll of it that reaches its end loads more. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener((view, x, y, oldX, oldY) -> {
            if (y > oldY && !view.canScrollVertically(1)) {
                loadMore();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /** Follows the finger; a pull takes the gesture from the content and acts when the finger lifts. */
    private boolean drag(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int direction = dy > 0 ? 1 : -1;
                if (mPull == 0 && getChildCount() > 0 && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && !getChildAt(0).canScrollVertically(-direction)) {
                    mPull = direction;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull > 0) {
                    refresh();
                } else if (mPull < 0) {
                    loadMore();
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
            default:
                break;
        }
        return mPull != 0;
    }

    private void refresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mRefreshing || mLoading || mNoMoreData) {
            return;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** Ends the refresh; a list refreshed has more to load again. */
    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mNoMoreData = false;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }
}
