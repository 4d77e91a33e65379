/*
 * Request for User/follow naming the target by touid, a public field that the constructor sets.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserFollowApi implements IRequestApi {
    public String touid;

    public UserFollowApi(String touid) {
        this.touid = touid;
    }

    @Override
    public String getApi() {
        return "User/follow";
    }
}
