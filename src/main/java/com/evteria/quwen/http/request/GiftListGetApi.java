/*
 * Request descriptor for Gift/lists that carries an int limit and an int page, both set by the
 * constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class GiftListGetApi implements IRequestApi {
    private int limit;
    private int page;

    public GiftListGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Gift/lists";
    }
}
