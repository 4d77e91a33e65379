/*
 * Only the nested DataBean carries data: one preset message text.
 */
package com.evteria.quwen.http.response;

/**
 *    desc   : 预设留言（预约时用户的留言、主播的回复）
 */
public class messageListsBean {

    public static class DataBean {
        public String message;
    }
}
