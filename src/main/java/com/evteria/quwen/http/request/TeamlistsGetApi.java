/*
 * Paged request for Invite/teamlists; besides limit and page it carries a mold string, and the
 * constructor fixes all three.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的推广--团队列表
 */
public class TeamlistsGetApi implements IRequestApi {

    private int limit;

    private int page;

    private String mold;

    public TeamlistsGetApi(int limit, int page, String mold) {
        this.limit = limit;
        this.page = page;
        this.mold = mold;
    }

    @Override
    public String getApi() {
        return "Invite/teamlists";
    }
}
