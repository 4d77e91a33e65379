/*
 * Paged request for invite/log; limit and page come from the constructor and cannot be changed
 * afterwards, as the class has no setters.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的推广--推广收益
 */
public class PromotionRevenueGetApi implements IRequestApi {

    private int limit;

    private int page;

    public PromotionRevenueGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "invite/log";
    }
}
