/*
 * Paged request for Message/lists: limit is the page size, page is the page number, and type picks
 * the message category, "1", "2" or "3".
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 消息列表：type 1 官方、2 系统、3 我的预约（分页）
 */
public class MessageListsApi implements IRequestApi {

    private final int limit;
    private final int page;
    private final String type;

    public MessageListsApi(int limit, int page, String type) {
        this.limit = limit;
        this.page = page;
        this.type = type;
    }

    @Override
    public String getApi() {
        return "Message/lists";
    }
}
