/*
 * Holds the send-code result as a String LiveData that screens sharing this ViewModel can both set
 * and observe.
 */
package com.evteria.quwen.ui.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 *    desc   : 验证码发送结果
 */
public class SendCodeViewModle extends ViewModel {

    private final MutableLiveData<String> code = new MutableLiveData<>();

    public MutableLiveData<String> getcode() {
        return code;
    }
}
