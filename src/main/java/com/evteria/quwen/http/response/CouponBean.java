package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 我的优惠券（分页）：满 min 元减 amount 元，expire_time 到期
 */
public class CouponBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String amount;
        public String min;
        public String expire_time;
    }
}
