/*
 * Hourly ranking: a top entry, a next value and a ranked list of entries with avatar, nick, user
 * id, follow, total, sort, and live and self flags.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class RankHourBean {

    /**
     * next : 1591363575.452
     */

    public TopBean top;
    public long next;
    public List<ListsBean> lists;

    public static class TopBean {
        /**
         * avatar : 20200605/5eda2db8621ce.png
         * user_id : 16639
         * show_id : 22
         * follow : 0
         * init : 0
         * is_live : 0
         * is_self : 0
         */

        public String avatar;
        public String nick;
        /**
         * TopBean uses id where ListsBean uses user_id.
         */
        public int id;
        public String show_id;

        public int is_live;
        /**
         * Int flags, 0 in the sample.
         */
        public int is_self;

    }

    public static class ListsBean {
        /**
         * avatar : 20200605/5eda2db8621ce.png
         * user_id : 16639
         * follow : 0
         * total : 20805.8030
         * sort : 1
         * init : 0
         * is_live : 0
         * is_self : 0
         */

        public String avatar;
        public String nick;
        public int user_id;
        public int follow;
        /**
         * A string such as 20805.8030, keeping its four decimals.
         */
        public String total;
        public int sort;

        public int is_live;
        public int is_self;
    }
}
