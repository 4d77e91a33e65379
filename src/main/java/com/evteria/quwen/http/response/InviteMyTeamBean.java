/*
 * One page of invited team members: page counters and entries with a string id, int sex,
 * constellation, creation time and nickname.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class InviteMyTeamBean {

    /**
     * current_page : 1
     * last_page : 1
     * total : 10
     * per_page : 10
     */

    public int current_page;
    public int last_page;
    public int total;
    public int per_page;
    /**
     * No sample line is given for data; its entries follow the DataBean sample.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 16630
         * avatar : 20200507/5eb36a2806481.jpg
         * sex : 2
         * constellation : 双子座
         * create_time : 2020-06-24 22:34:42
         * user_nickname : 89
         */

        public String id;
        public String avatar;
        /**
         * An int, while id is a string even though the sample shows a number.
         */
        public int sex;
        public String constellation;
        public String create_time;
        public String user_nickname;
    }
}
