/*
 * Paged request to invite/logMonth whose constructor takes limit before page. Swapping the two
 * arguments would silently request the wrong page.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class DispatchProfitRecordGetApi implements IRequestApi{

    private int limit;
    private int page;

    public DispatchProfitRecordGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }
    @Override
    public String getApi() {
        return "invite/logMonth";
    }
}
