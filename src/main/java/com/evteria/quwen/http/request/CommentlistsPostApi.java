/*
 * Paged request descriptor for anchor/commentlists, with a lowercase path. It holds an int limit,
 * an int page and an anchor_id string, all fixed by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 主播评论列表 request
 */
public class CommentlistsPostApi implements IRequestApi {
    private int limit;
    private int page;
    private String anchor_id;

    public CommentlistsPostApi(int limit, int page, String anchor_id) {
        this.limit = limit;
        this.page = page;
        this.anchor_id = anchor_id;
    }

    @Override
    public String getApi() {
        return "anchor/commentlists";
    }
}
