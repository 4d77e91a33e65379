package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的优惠券 request：status 1 未使用，2 已使用，3 已过期
 */
public class CouponListsApi implements IRequestApi {

    private String status;
    private int limit;
    private int page;

    public CouponListsApi(String status, int limit, int page) {
        this.status = status;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Coupon/lists";
    }
}
