/*
 * Request descriptor for Coupon/receive with one public id field, set in the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class CouponRecevieApi implements IRequestApi {
    public String id;

    public CouponRecevieApi(String id) {
        this.id = id;
    }
    @Override
    public String getApi() {
        return "Coupon/receive";
    }
}
