package com.evteria.quwen.common;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.mvvm.BaseViewModel;
import com.hjq.base.mvvm.TUtil;

/**
 *    desc   : 带 ViewModel 的 Activity 基类
 */
public abstract class MyMvvmActivity<VM extends BaseViewModel> extends MyActivity {

    public VM mViewModel;

    /** Takes this activity's view model from the provider unless the subclass set one already. */
    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        if (mViewModel == null) {
            mViewModel = (VM) new ViewModelProvider(this).get(TUtil.getTClass(this));
        }
    }
}
