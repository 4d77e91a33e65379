/*
 * One page of comments: page counters and entries of nickname, avatar, creation time and content
 * strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class CommentBean {


    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public String user_nickname;
        public String avatar;
        public String create_time;
        public String content;
    }
}
