/*
 * Paged request for Live/myFollow; the constructor fixes limit and page, so fetching another page
 * needs a new object.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MyFollowGetApi implements IRequestApi {

    private int limit;

    private int page;

    public MyFollowGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Live/myFollow";
    }
}
