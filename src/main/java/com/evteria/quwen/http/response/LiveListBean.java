package com.evteria.quwen.http.response;

import java.util.List;

/**
 *    desc   : 直播间列表（Live/lists、Live/myFollow、Live/recommend）
 */
public class LiveListBean {

    public List<DataBean> data;

    public static class DataBean {
        /** 1 live now, 0 offline (then a tap books the anchor) */
        public int is_live;
        public String show_id;
        public String user_id;
        /** badge: 0 官方, 1 当红, 2 人气, 3 萌新, 4 推荐, 150 小时榜, else none */
        public int tag;
        public int is_mic;
        public String title;
        public String user_nickname;
        public String avatar;
        /** per minute */
        public String price;

        public static class Keywords {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
