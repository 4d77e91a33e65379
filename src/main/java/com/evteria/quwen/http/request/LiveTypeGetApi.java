/*
 * Request descriptor for Live/mode, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播类型 request
 */
public class LiveTypeGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Live/mode";
    }
}
