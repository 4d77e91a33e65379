/*
 * Request descriptor for Anchor/log that carries an int limit and an int page. Both are fixed by
 * the constructor and passed through unchecked.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 预约记录接口
 */
public class AnchorLogGetApi implements IRequestApi {
    private int limit;
    private int page;

    public AnchorLogGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Anchor/log";
    }
}
