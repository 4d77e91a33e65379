/*
 * Paged points-history request. Its constructor takes limit before page, the same order as the
 * other paged requests.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class IntegralRecordApi implements IRequestApi{

    private int limit;
    private int page;

    public IntegralRecordApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Member/pointLists";
    }
}
