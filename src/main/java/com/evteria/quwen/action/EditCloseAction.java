/*
 * On a touch-down outside the focused EditText, hides the soft keyboard and clears focus. The
 * implementer supplies the activity and calls dispatchTouchEventEdit from its dispatchTouchEvent.
 */
package com.evteria.quwen.action;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evteria.quwen.helper.KeyboardUtils;

/**
 *    desc   : 点击输入框以外的地方收起软键盘
 */
public interface EditCloseAction {

    Activity getCurrentActivity();

    /** 在 dispatchTouchEvent 中调用 */
    default void dispatchTouchEventEdit(MotionEvent ev) {
        View focus = getCurrentActivity().getCurrentFocus();
        // Only the down event is checked, so a gesture that starts inside the field never closes
        // the keyboard part-way.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        // The global visible rect is in screen coordinates, the same space as getRawX and getRawY.
        focus.getGlobalVisibleRect(rect);
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            KeyboardUtils.hideKeyboard(focus);
            focus.clearFocus();
        }
    }
}
