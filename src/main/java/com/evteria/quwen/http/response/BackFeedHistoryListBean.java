/*
 * List of past feedback entries, each with thumbnail, phone, content, mold and creation time
 * strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class BackFeedHistoryListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String thumb;
        public String phone;
        public String content;

        public String mold;
        public String create_time;
    }
}
