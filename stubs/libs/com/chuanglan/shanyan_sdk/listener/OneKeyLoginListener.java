// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): hears the outcome of the sign-in as a code and a message.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
