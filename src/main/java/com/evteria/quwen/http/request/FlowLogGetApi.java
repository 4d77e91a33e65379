/*
 * Request descriptor for Flow/log that carries an int limit and an int page. Both are fixed at
 * construction and not validated.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 购买记录 get
 */
public class FlowLogGetApi implements IRequestApi {
    private int limit;
    private int page;

    public FlowLogGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Flow/log";
    }
}
