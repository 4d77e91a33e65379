/*
 * Callback reporting an integer result code on completion, or the failure exception.
 */
package com.evteria.quwen.ui.my.viewmodel;

public interface RequestDataBackAddListener {
    void onFinish(int code);
    void onError(Exception e);
}
