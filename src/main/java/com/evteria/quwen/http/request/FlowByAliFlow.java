/*
 * Request descriptor for Flow/byAli that carries a single hour string, set at construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 支付宝支付 request
 */
public class FlowByAliFlow implements IRequestApi {
    private String hour;

    public FlowByAliFlow(String hour) {
        this.hour = hour;
    }

    @Override
    public String getApi() {
        return "Flow/byAli";
    }
}
