/*
 * Payment status from WXPayEntryActivity: "1" for success, "0" for failure or cancel.
 */
package com.evteria.quwen.live.wxapi;

public class WxPay {

    public String s;

    public WxPay(String mStatus) {
        this.s = mStatus;
    }
}
