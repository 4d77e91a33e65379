/*
 * Paged request for Question/orders, the user's own grab records; limit is the page size and page
 * is the page number sent.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我的抢答记录（分页）
 */
public class ResponderDataApi implements IRequestApi {

    private final int limit;
    private final int page;

    public ResponderDataApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Question/orders";
    }
}
