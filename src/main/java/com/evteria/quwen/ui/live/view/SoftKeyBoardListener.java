package com.evteria.quwen.ui.live.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    /** A change of the visible height smaller than this is not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private int mVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = frame.height();
            if (mVisibleHeight == 0) {
                mVisibleHeight = height;
            } else if (mVisibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(mVisibleHeight - height);
                mVisibleHeight = height;
            } else if (height - mVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - mVisibleHeight);
                mVisibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
