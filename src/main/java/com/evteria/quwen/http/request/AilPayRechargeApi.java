/*
 * Request descriptor for Payment/ali that holds an amount and a coupon as public string fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AilPayRechargeApi implements IRequestApi {

    public String amount;
    public String coupon;

    public AilPayRechargeApi(String amount, String coupon) {
        this.amount = amount;
        // A null coupon is replaced by an empty string, so this field is never null after
        // construction.
        this.coupon = (coupon == null ? "" : coupon);
    }

    @Override
    public String getApi() {
        return "Payment/ali";
    }
}
