/*
 * Request descriptor for Authentication/realInfo, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 认证详情查看
 */
public class AuthenticationRealInfoGetApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Authentication/realInfo";
    }
}
