/*
 * Hides the soft keyboard for whatever window the given view is attached to, asking the input
 * method service through that view's own context.
 */
package com.evteria.quwen.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *    desc   : 软键盘
 */
public class KeyboardUtils {

    /** 收起这个 View 所在窗口的软键盘 */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
