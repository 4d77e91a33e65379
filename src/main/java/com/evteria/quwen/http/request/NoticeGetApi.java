/*
 * Request for Home/noticeInfo; setId stores the id and returns this for chaining, and id stays
 * null if it is never called.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 公告
 */
public final class NoticeGetApi implements IRequestApi {
    private String id;

    public NoticeGetApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "Home/noticeInfo";
    }
}
