/*
 * Holds one lazily created Boolean LiveData, and getmobileData returns that same instance on every
 * call.
 */
package com.evteria.quwen.ui.user.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SetMobileViewModle extends ViewModel {


    private MutableLiveData<Boolean> livemobileData;
    public MutableLiveData<Boolean> getmobileData() {
        if (livemobileData == null) {
            livemobileData = new MutableLiveData<>();
        }
        return livemobileData;
    }
}
