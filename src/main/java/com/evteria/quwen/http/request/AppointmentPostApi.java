/*
 * Request descriptor for Anchor/appointment that holds anchor, time and content as strings. The
 * constructor assigns them in that same order.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 预约接口 request
 */
public class AppointmentPostApi implements IRequestApi {
    private String anchor,time,content;

    public AppointmentPostApi(String anchor, String time, String content) {
        this.anchor = anchor;
        this.time = time;
        this.content = content;
    }

    @Override
    public String getApi() {
        return "Anchor/appointment";
    }
}
