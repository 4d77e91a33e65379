/*
 * Response whose couponId decides whether a coupon dialog is shown.
 */
package com.evteria.quwen.http.response;

import android.text.TextUtils;

public class HasCouponBean {

    /**
     * couponId : 123 有这个参数时，弹出领取优惠券弹框
     */

    public String couponId;

    /**
     * False for a null or empty couponId; any other text, such as "123", gives true.
     */
    public boolean isShowDialog() {
        if (couponId == null) {
            return false;
        }
        if (TextUtils.isEmpty(couponId)) {
            return false;
        }
        return true;
    }


}
