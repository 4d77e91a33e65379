/*
 * Request descriptor for Flow/byWeChat that carries one hour value as a string, fixed at
 * construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 微信支付 request
 */
public class FlowByWeChatPostApi implements IRequestApi {
    private String hour;

    public FlowByWeChatPostApi(String hour) {
        this.hour = hour;
    }

    @Override
    public String getApi() {
        return "Flow/byWeChat";
    }
}
