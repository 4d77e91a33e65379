/*
 * One page of the promoter's team: for each invited user, the avatar, nickname, spending total for
 * the day or month, and creation time.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 我的推广--团队列表：被邀请用户当日 / 当月的消费
 */
public class TeamlistsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String user_nickname;
        /**
         * A decimal amount kept as text, like the other money fields in these replies.
         */
        private String consumption_sum;
        private String create_time;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getConsumption_sum() {
            return consumption_sum;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
