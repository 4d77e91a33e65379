/*
 * Base view model that builds its repository by reflection: TUtil picks the subclass's first type
 * argument, whose no-argument constructor then runs.
 */
package com.hjq.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 *    desc   : ViewModel 基类，持有其数据仓库
 */
public class BaseViewModel<R> extends AndroidViewModel {

    /** Made from the subclass's type argument, through its no-argument constructor. */
    protected R repository;

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        Class<?> type = TUtil.getTClass(this);
        if (type != null) {
            try {
                // A repository class without an accessible no-argument constructor fails here, so
                // the view model cannot be created.
                repository = (R) type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
