/*
 * Wraps one page of question hall entries, each holding the asker's profile, the question title
 * and text, when it was created and its max reward. All fields are read-only.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 问问大厅的问题（分页）
 */
public class ToAskDataListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is an int while user_id is text, so code comparing the two must convert one of them.
         */
        private int id;
        private String user_id;
        private String avatar;
        private String nick;
        private String title;
        private String constellation;
        private int sex;
        private String content;
        private String create_time;
        /**
         * The reward is kept as text. Code that compares or adds rewards must parse it first.
         */
        private String max_reward;

        public int getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getTitle() {
            return title;
        }

        public String getConstellation() {
            return constellation;
        }

        public int getSex() {
            return sex;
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
