/*
 * Lets implementers turn off swipe-back, since the default method returns true.
 */
package com.evteria.quwen.action;

/**
 * 是否可以使用滑动返回
 */
public interface SwipeAction {

    /**
     * 是否可以使用滑动返回（默认可以使用）
     *
     * @return          是否启用滑动返回
     */
    default boolean isSwipeEnable() {
        return true;
    }
}
