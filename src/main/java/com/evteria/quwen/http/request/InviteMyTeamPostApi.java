/*
 * Request descriptor for Invite/myTeam that carries an int limit and an int page. Both are set at
 * construction without checks.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的团队 request
 */
public class InviteMyTeamPostApi implements IRequestApi {
    private int limit;
    private int page;

    public InviteMyTeamPostApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Invite/myTeam";
    }
}
