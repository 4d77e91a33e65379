/*
 * Request for Payment/weChat carrying amount and coupon, both fixed by the constructor; amount is
 * a string, so it is kept exactly as the caller formatted it, and "9.90" stays "9.90".
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 微信充值的接口
 */
public class WeChatPostApi implements IRequestApi {

    private String amount;

    private String coupon;

    public WeChatPostApi(String amount, String coupon) {
        this.amount = amount;
        this.coupon = coupon;
    }

    @Override
    public String getApi() {
        return "Payment/weChat";
    }
}
