/*
 * Request descriptor for Authentication/info, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

//查看审核状态
public class AuthenticationInfo implements IRequestApi {

    @Override
    public String getApi() {
        return "Authentication/info";
    }
}
