/*
 * Weekly ranking with three parallel groups named f, s and t: top holds one entry of each, and
 * three lists hold ranked entries. The types nested in TopBean have avatar, nick, id, show_id and
 * two flags. The list types add follow, total and sort, and use user_id in place of id.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class RankWeekBean {

    public TopBean top;
    /**
     * The outer FBean, not TopBean.FBean; the two share a simple name but differ in fields, and
     * the same holds for s and t.
     */
    public List<FBean> f;
    public List<SBean> s;
    public List<TBean> t;

    public static class TopBean {

        /**
         * Inside TopBean the simple name FBean resolves to TopBean.FBean, which shadows the outer
         * FBean; SBean and TBean resolve the same way.
         */
        public FBean f;
        public SBean s;
        public TBean t;

        /**
         * A field-for-field copy of the SBean and TBean beside it, so each one must be edited on
         * its own.
         */
        public static class FBean {
            /**
             * avatar : bb3b0c990f8a06a91c963c909757024b.jpg
             * user_id : 16607
             * show_id : null
             * follow : 0
             * init : 0
             * is_live : 0
             * is_self : 0
             */

            public String avatar;
            public String nick;
            public int id;
            /**
             * A string, so it can hold the null shown in the sample.
             */
            public String show_id;

            public int is_live;
            public int is_self;
        }

        public static class SBean {
            /**
             * avatar : 20200602/5ed4d36a2cb9a.png
             * user_id : 16637
             * show_id : 26
             * follow : 0
             * init : 0
             * is_live : 0
             * is_self : 0
             */

            public String avatar;
            public String nick;
            public int id;
            public String show_id;

            public int is_live;
            public int is_self;
        }

        public static class TBean {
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
            public int id;
            public String show_id;

            public int is_live;
            public int is_self;
        }
    }

    /**
     * Ranked list entry whose total is a decimal string and whose sort is an int.
     */
    public static class FBean {
        /**
         * show_id : null
         * avatar : bb3b0c990f8a06a91c963c909757024b.jpg
         * user_id : 16607
         * follow : 0
         * total : 20809.2180
         * sort : 1
         * init : 0
         * is_live : 0
         * is_self : 0
         */

        public String show_id;
        public String avatar;
        public String nick;
        public int user_id;
        public int follow;
        /**
         * Kept as a string, so a value such as 20809.2180 keeps four decimals and must be parsed
         * before comparing.
         */
        public String total;
        public int sort;

        public int is_live;
        public int is_self;
    }

    /**
     * Same fields, in the same order, as the outer FBean and TBean.
     */
    public static class SBean {
        /**
         * show_id : 26
         * avatar : 20200602/5ed4d36a2cb9a.png
         * user_id : 16637
         * follow : 0
         * total : 0
         * sort : 1
         * init : 3609
         * is_live : 1
         * is_self : 0
         */

        public String show_id;
        public String avatar;
        public String nick;
        public int user_id;
        public int follow;
        public String total;
        public int sort;

        public int is_live;
        public int is_self;
    }

    /**
     * Same fields, in the same order, as the outer FBean and SBean.
     */
    public static class TBean {
        /**
         * show_id : 22
         * avatar : 20200605/5eda2db8621ce.png
         * user_id : 16639
         * follow : 0
         * total : 20805.8030
         * sort : 1
         * init : 0
         * is_live : 0
         * is_self : 0
         */

        public String show_id;
        public String avatar;
        public String nick;
        public int user_id;
        public int follow;
        public String total;
        public int sort;

        public int is_live;
        public int is_self;
    }
}
