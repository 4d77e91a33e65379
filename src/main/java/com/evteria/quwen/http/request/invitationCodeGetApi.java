/*
 * Parameterless request that only names the Invite/code path.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class invitationCodeGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Invite/code";
    }
}
