/*
 * Holds one page of blocked users: page counters plus a list of DataBean entries, all as public
 * fields with no accessors or checks.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class BlackListBean {

    /**
     * 当前页
     */
    public Integer current_page;
    /**
     * 列表数据
     */
    public List<DataBean> data;
    /**
     * 总页数
     */
    public Integer last_page;
    /**
     * 每页显示数量
     */
    public Integer per_page;
    /**
     * 总数
     */
    public Integer total;


    /**
     * Non-static inner class, so Java code creates entries through an enclosing BlackListBean.
     */
    public class DataBean {
        /**
         * 头像
         */
        public String avatar;
        /**
         * 黑名单用户ID
         */
        public Integer blacklist_user_id;
        /**
         * 星座
         */
        public String constellation;
        /**
         * 性别
         */
        public Integer sex;
        /**
         * 昵称
         */
        public String user_nickname;
    }
}
