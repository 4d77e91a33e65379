/*
 * Default methods that drive the HintLayout from getHintLayout: show a loading text, show an
 * empty-data text, or hide it once content is ready.
 */
package com.evteria.quwen.action;

import com.evteria.quwen.widget.HintLayout;

/**
 *    desc   : 状态布局（加载中、空数据）
 */
public interface StatusAction {

    /** 获取状态布局 */
    HintLayout getHintLayout();

    /** 显示加载中 */
    default void showLoading() {
        getHintLayout().show("加载中...");
    }

    /** 显示加载完成 */
    default void showComplete() {
        getHintLayout().hide();
    }

    /** 显示空提示 */
    default void showEmpty() {
        getHintLayout().show("暂无数据");
    }
}
