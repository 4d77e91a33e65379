/*
 * Request for User/userInfo keyed by touid, which the constructor sets and which stays public for
 * reassignment.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {
    public String touid ;

    public UserInfoApi(String touid){
        this.touid = touid;
    }

    @Override
    public String getApi() {
        return "User/userInfo";
    }


}
