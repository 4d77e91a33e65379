/*
 * Callback giving a clicked item's bean and its position.
 */
package com.evteria.quwen.ui.live.presenter;

/**
 * Item点击事件的监听
 *
 * @param <T>
 */
public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
