/*
 * List of fan entries with follow status, nickname, avatar, sex, user id and constellation, all
 * strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class FansBean {
    public List<DataBean> data;

    public static class DataBean {
        public String status;//1是关注
        public String user_nickname;
        public String avatar;
        public String sex;
        public String touid;
        public String constellation;
    }
}
