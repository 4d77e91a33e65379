/*
 * Wraps one page of the user's grab records. Each entry has the asker's profile, the question, a
 * status code, an expiry time and an award, all read-only.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 我的抢答记录（分页）；status 0 待回答、1 已回复、2 已弃答、其他 已过期
 */
public class ResponderDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String user_id;
        private String avatar;
        private String nick;
        private String constellation;
        /**
         * sex is an int here, unlike the detail bean, which stores it as text.
         */
        private int sex;
        private String content;
        private String title;
        /**
         * Read against the codes in the class comment. Any value other than 0, 1 or 2 counts as
         * expired.
         */
        private int status;
        /**
         * A long, and the only time in this entry that is not a string.
         */
        private long expire_time;
        private String award;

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

        public String getConstellation() {
            return constellation;
        }

        public int getSex() {
            return sex;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public String getAward() {
            return award;
        }
    }
}
