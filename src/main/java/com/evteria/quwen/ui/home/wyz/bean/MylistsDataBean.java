/*
 * Wraps one page of the user's questions. Each entry has an id, text, a creation time and a max
 * reward, all read through getters.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 我的提问（分页）
 */
public class MylistsDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This attachment list has no getter and is read as a public field.
         */
        public List<String> enclosure;
        private int id;
        private String content;
        private String create_time;
        private String max_reward;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMax_reward() {
            return max_reward;
        }
    }
}
