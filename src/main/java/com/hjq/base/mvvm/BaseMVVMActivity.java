/*
 * Base activity that creates its typed ViewModel in initView through a ViewModelProvider scoped to
 * this activity, using the class returned by TUtil.getTClass.
 */
package com.hjq.base.mvvm;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseActivity;

/**
 * MVVM Mode继承此类
 */
public abstract class BaseMVVMActivity<T extends BaseViewModel> extends BaseActivity {

    public T mViewModel;

    /**
     * BaseMVVMActivity可以直接在 initView()中来进行初始化
     */
    @Override
    protected void initView() {

        /**
         * ViewModelProvider为我们处理了所有逻辑，包括判断是否首次加载，我们直接使用即可
         */
        if (mViewModel == null) {
            mViewModel = (T) new ViewModelProvider(this).get(TUtil.getTClass(this));
        }
    }
}
