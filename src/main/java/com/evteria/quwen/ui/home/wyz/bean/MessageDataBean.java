/*
 * Wraps one page of messages. Each entry has only its display time text and content, and both are
 * read-only once loaded.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 消息列表（分页）
 */
public class MessageDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String show_time;
        private String content;

        public String getShow_time() {
            return show_time;
        }

        public String getContent() {
            return content;
        }
    }
}
