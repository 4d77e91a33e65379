package com.evteria.quwen.action;

import com.hjq.toast.ToastUtils;

/**
 * Toast弹窗接口
 */
public interface ToastAction {

    /**
     * 显示吐司
     *
     * @param text  吐司内容
     */
    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 显示吐司
     *
     * @param id    吐司字符串id
     */
    default void toast(int id) {
        // An int argument is treated as a string resource id and is not shown as a number.
        ToastUtils.show(id);
    }

    /**
     * 显示吐司
     *
     * @param object    吐司对象
     */
    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
