/*
 * One page of a paged coin log. The top level holds the page counters, and data holds the entries,
 * each with a numeric creation time plus month, coin and date strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class AnchorLogBean {

    /**
     * current_page : 1
     * data : [{"create_time":1593762455,"month":"2020-07","coin":"670","date":"07-10"},{"create_time":1593680242,"month":"2020-07","coin":"0","date":"07-04"},{"create_time":1593465166,"month":"2020-07","coin":"0","date":"07-02"},{"create_time":1592158734,"month":"2020-06","coin":"633","date":"06-27"},{"create_time":1592125793,"month":"2020-06","coin":"177","date":"06-27"},{"create_time":1592102133,"month":"2020-06","coin":"0","date":"06-26"},{"create_time":1591855835,"month":"2020-06","coin":"0","date":"06-19"},{"create_time":1591616380,"month":"2020-06","coin":"0","date":"06-15"},{"create_time":1591506169,"month":"2020-06","coin":"0","date":"06-13"},{"create_time":1591513594,"month":"2020-06","coin":"0","date":"06-13"}]
     * last_page : 1
     * per_page : 10
     * total : 10
     */

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    /**
     * create_time is the only numeric entry field and is read as a long, which has no int ceiling
     * of 2147483647; the other fields stay strings.
     */
    public static class DataBean {

        /**
         * create_time : 1593762455
         * month : 2020-07
         * coin : 670
         * date : 07-10
         */

        public long create_time;
        public String month;
        public String coin;
        /**
         * date and month are separate strings, and nothing here derives them from create_time.
         */
        public String date;
    }
}
