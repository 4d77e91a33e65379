/*
 * List of video entries, each with an int id plus title, cover, url and creation time strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class HomeVideoListBean {


    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 4
         * title : 测试
         * cover : goods/20200613/5ee4813d97992.jpg
         * create_time : 2020-05-28 16:44:50
         */

        public int id;
        public String title;
        public String cover;
        /**
         * Absent from the sample; it stays null unless the response sets it.
         */
        public String url;
        public String create_time;
    }
}
