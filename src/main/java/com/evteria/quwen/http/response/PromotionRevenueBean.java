/*
 * List of promotion revenue entries, each with a mold, an amount and a creation time.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class PromotionRevenueBean {

    /**
     * data : [{"mold":1,"amount":1,"create_time":"2020-03-18 14:58:17"},{"mold":2,"amount":1,"create_time":"2020-03-18 14:58:17"}]
     */

    public List<DataBean> data;

    /**
     * mold is a string here, unlike the int mold in FlowLogBean.
     */
    public static class DataBean {
        /**
         * mold : 1
         * amount : 1
         * create_time : 2020-03-18 14:58:17
         */

        public String mold;
        public int amount;
        public String create_time;
    }
}
