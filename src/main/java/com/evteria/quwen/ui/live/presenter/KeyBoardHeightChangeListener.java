/*
 * Listener told whether the soft keyboard shows and when its height changes.
 */
package com.evteria.quwen.ui.live.presenter;

public interface KeyBoardHeightChangeListener {

    boolean isSoftInputShowed();

    /**
     * 键盘高度改变
     */
     void onKeyBoardHeightChanged( int deltaHeight, int keyboardHeight);
}
