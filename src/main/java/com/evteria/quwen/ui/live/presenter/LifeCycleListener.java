package com.evteria.quwen.ui.live.presenter;

/**
 * 生命周期接口
 */
public interface LifeCycleListener
{
    /**
     * 当被创建的时候
     */
    void onCreate();

    /**
     * fragments返回或者activity重启
     */
    void onReStart();

    /**
     * activity或者fragment可见就调用
     */
    void onStart();

    /**
     * 当切换activity或fragment执行
     */
    void onResume();

    /**
     * 当离开当前activity或fragment执行
     */

    void onPause();

    /**
     *  当前状态消失执行
     */
    void onStop();

    /**
     *  当被销毁的时候执行
     */

    void onDestroy();

}
