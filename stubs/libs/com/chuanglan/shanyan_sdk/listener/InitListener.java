// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): hears the outcome of SDK start-up as a code and a message.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
