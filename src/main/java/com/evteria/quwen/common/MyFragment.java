/*
 * Base fragment. showDialog and hideDialog forward to the hosting MyActivity's counted dialog and
 * do nothing while detached. The fragment unregisters itself from EventBus on destroy if
 * registered, and by default it does not use the immersive status bar.
 */
package com.evteria.quwen.common;

import com.evteria.quwen.action.ToastAction;
import com.hjq.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A> implements ToastAction {

    /** Whether this fragment's page uses the immersive status bar. */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /** 显示加载对话框 */
    public void showDialog() {
        if (getAttachActivity() != null) {
            // Shares the activity's counter, so shows and hides from fragments and the activity
            // must balance together.
            getAttachActivity().showDialog();
        }
    }

    /** 隐藏加载对话框 */
    public void hideDialog() {
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
