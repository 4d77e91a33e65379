/*
 * Request descriptor for Live/off, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播结束接口 request
 */
public class LiveOffPostApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Live/off";
    }
}
