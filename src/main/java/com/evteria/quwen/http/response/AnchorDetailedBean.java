/*
 * One page of a paged list of daily earnings records. The top level holds the page counters, and
 * data holds the entries, each with an amount, a creation date and a description, all kept as
 * strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class AnchorDetailedBean {


    /**
     * current_page : 1
     * data : [{"amount":"810","create_time":"2020-07-05","description":"每日收益汇总"},{"amount":"0","create_time":"2020-07-01","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-29","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-28","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-27","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-26","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-23","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-21","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-20","description":"每日收益汇总"},{"amount":"0","create_time":"2020-06-19","description":"每日收益汇总"}]
     * last_page : 1
     * per_page : 10
     * total : 10
     */

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    /**
     * Entries of the current page. In the sample, ten entries with per_page 10 and total 10 give a
     * last_page of 1.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * amount : 810
         * create_time : 2020-07-05
         * description : 每日收益汇总
         */

        public String amount;
        /**
         * Kept as text; nothing here parses the date.
         */
        public String create_time;
        public String description;
    }
}
