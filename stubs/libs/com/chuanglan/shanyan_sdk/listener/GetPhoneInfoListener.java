// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): hears the outcome of the number pre-fetch as a code and a message.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
