/*
 * Paged request descriptor for Anchor/detailed. The constructor fixes limit and page as ints and
 * month as a string, with no checks on any of them.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 收入明细接口 request
 */
public class AnchorDetailedGetApi implements IRequestApi {

    private int limit;
    private int page;
    private String month;

    public AnchorDetailedGetApi(int limit, int page,String month) {
        this.limit = limit;
        this.page = page;
        this.month = month;
    }

    @Override
    public String getApi() {
        return "Anchor/detailed";
    }
}
