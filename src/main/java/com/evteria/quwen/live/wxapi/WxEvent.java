/*
 * Login result posted by WXEntryActivity: a success flag plus the code from the auth response.
 */
package com.evteria.quwen.live.wxapi;

public class WxEvent {
    public boolean isSuccess = false;
    public String code ="";

    public WxEvent() {
    }

    public WxEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
