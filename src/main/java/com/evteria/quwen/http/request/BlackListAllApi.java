/*
 * Paged request for the whole blacklist that sends limit and page, taken in that order by the
 * constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class BlackListAllApi implements IRequestApi {

    private int limit;
    private int page;

    public BlackListAllApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "user/blacklists";
    }
}
