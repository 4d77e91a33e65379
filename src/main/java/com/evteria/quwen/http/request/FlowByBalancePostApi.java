/*
 * Request descriptor for Flow/byBalance that carries one hour value as a string, fixed at
 * construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 余额支付 request
 */
public class FlowByBalancePostApi implements IRequestApi {
    private String hour;

    public FlowByBalancePostApi(String hour) {
        this.hour = hour;
    }

    @Override
    public String getApi() {
        return "Flow/byBalance";
    }
}
