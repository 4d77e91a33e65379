/*
 * Paged request for Live/recommend; the constructor fixes both values, so new RecommendGetApi(20,
 * 2) sends limit 20 and page 2.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class RecommendGetApi implements IRequestApi {

    private int limit;

    private int page;

    public RecommendGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Live/recommend";
    }
}
