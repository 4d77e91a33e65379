/*
 * Request descriptor for Flow/lists, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 流量包列表 request
 */
public class FlowListsGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Flow/lists";
    }
}
