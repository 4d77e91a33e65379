/*
 * Paged request descriptor for Live/lists. The constructor sets a search string, limit and page,
 * and class_id can be added afterwards.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 直播间列表 get
 */
public class LiveListGetApi implements IRequestApi {
    private String search;
    private int limit;
    private int page;
    /** the live type (Live/mode id) to list; null lists all */
    private String class_id;

    public LiveListGetApi(String search, int limit, int page) {
        this.search = search;
        this.limit = limit;
        this.page = page;
    }

    /**
     * Returns this so the call can be chained onto the constructor; if it is never called,
     * class_id stays null.
     */
    public LiveListGetApi setClassId(String classId) {
        this.class_id = classId;
        return this;
    }

    @Override
    public String getApi() {
        return "Live/lists";
    }
}
