/*
 * Request descriptor for Authentication/getCode, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 实名认证短信验证码发送
 */
public class AuthenticationGetCodeGetApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Authentication/getCode";
    }
}
