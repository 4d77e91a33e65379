/*
 * Package list response: float rates, the minutes left, and entries of mold, amount and hour as
 * ints.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class FlowListsBean {

    /**
     * rate : 3.000
     * coin_rate : 3.000
     * left_minutes : 0
     * lists : [{"mold":1,"amount":10,"hour":2},{"mold":1,"amount":10,"hour":2},{"mold":1,"amount":10,"hour":2}]
     */

    public float rate;
    /**
     * Both rates are floats, so decimal text such as 3.000 is parsed into binary floating point.
     */
    public float coin_rate;
    public int left_minutes;
    public List<ListsBean> lists;

    public static class ListsBean {
        /**
         * mold : 1
         * amount : 10
         * hour : 2
         */

        public int mold;
        public int amount;
        public int hour;
    }
}
