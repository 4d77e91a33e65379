// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): hears the outcome of opening the sign-in page as a code and a message.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
