/*
 * One page of flow records: page counters and entries whose mold is an int while amount and
 * create_time stay strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class FlowLogBean {

    /**
     * current_page : 1
     * data : [{"mold":1,"amount":"10.00","create_time":"2020-04-24 15:51:31"},{"mold":1,"amount":"10.00","create_time":"2020-04-24 15:50:01"},{"mold":1,"amount":"10.00","create_time":"2020-04-24 15:47:04"}]
     * last_page : 1
     * per_page : 10
     * total : 3
     */

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * mold : 1
         * amount : 10.00
         * create_time : 2020-04-24 15:51:31
         */

        public int mold;
        /**
         * A string, so a value like 10.00 keeps its two decimals; convert it before doing
         * arithmetic.
         */
        public String amount;
        public String create_time;
    }
}
