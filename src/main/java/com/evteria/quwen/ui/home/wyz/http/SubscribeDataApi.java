/*
 * Paged request for Anchor/appointmentLists, the appointments this anchor has received; limit sets
 * the page size and page sets the page number.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我收到的预约（分页）
 */
public class SubscribeDataApi implements IRequestApi {

    private final int limit;
    private final int page;

    public SubscribeDataApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Anchor/appointmentLists";
    }
}
