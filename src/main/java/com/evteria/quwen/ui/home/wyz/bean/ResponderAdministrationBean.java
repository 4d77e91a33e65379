/*
 * Holds the user's grab statistics screen: a profile in UserBean, four counts in OrderBean, and a
 * rule text. All fields are read-only.
 */
package com.evteria.quwen.ui.home.wyz.bean;

/**
 *    desc   : 我的抢答统计（本周、过期、本月剩余、弃答）、资料与规则
 */
public class ResponderAdministrationBean {

    private UserBean user;
    private OrderBean order;
    private String rule;

    public UserBean getUser() {
        return user;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getRule() {
        return rule;
    }

    public static class UserBean {
        private String avatar;
        private String user_nickname;
        private String level;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        /**
         * level is text, not a number.
         */
        public String getLevel() {
            return level;
        }
    }

    public static class OrderBean {
        /**
         * The four counts are ints, so any count that is never set reads 0.
         */
        private int week;
        private int overdue;
        private int month;
        private int cancel;

        public int getWeek() {
            return week;
        }

        public int getOverdue() {
            return overdue;
        }

        public int getMonth() {
            return month;
        }

        public int getCancel() {
            return cancel;
        }
    }
}
