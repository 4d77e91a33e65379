/*
 * Parameterless request whose getApi returns the fixed path Mic/order.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 申请作为下一个上麦的人
 */
public class MicOrder implements IRequestApi {
    @Override
    public String getApi() {
        return "Mic/order";
    }
}
