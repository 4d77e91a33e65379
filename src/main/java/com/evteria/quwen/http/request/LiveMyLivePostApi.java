/*
 * Request descriptor for Live/myLive, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的直播间 request
 */
public class LiveMyLivePostApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Live/myLive";
    }
}
