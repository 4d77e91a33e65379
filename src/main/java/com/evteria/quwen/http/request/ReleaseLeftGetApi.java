/*
 * Paged request for Dynamic/myLists; limit and page are set once by the constructor and no method
 * here changes them.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class ReleaseLeftGetApi implements IRequestApi{

    private int limit;

    private int page;

    public ReleaseLeftGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Dynamic/myLists";
    }
}
