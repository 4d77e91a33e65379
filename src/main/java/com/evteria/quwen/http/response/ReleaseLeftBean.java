package com.evteria.quwen.http.response;

import java.util.List;

/**
 * Dynamic/myLists: one page of the signed-in user's posts.
 */
public class ReleaseLeftBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String content;
        public String created_at;
    }
}
