/*
 * Wraps one page of bookings the user received. Every field of an entry is read-only except
 * is_reply.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 我收到的预约（分页）
 */
public class SubscribeDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is a String here, while the other list beans use an int id.
         */
        private String id;
        private String avatar;
        private String user_nickname;
        private String time;
        private String content;
        private String constellation;
        private String sex;
        private int is_reply;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getSex() {
            return sex;
        }

        public int getIs_reply() {
            return is_reply;
        }

        /**
         * The only setter, so a booking can be marked as replied in the list without loading it
         * again.
         */
        public void setIs_reply(int is_reply) {
            this.is_reply = is_reply;
        }
    }
}
