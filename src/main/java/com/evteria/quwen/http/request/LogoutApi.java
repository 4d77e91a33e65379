/*
 * Request descriptor for user/logout with public msg and data strings.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 退出登录接口
 */
public final class LogoutApi implements IRequestApi {


    public String msg;
    public String data;
    /**
     * The arguments take msg first, then data. Both are set together and the method returns this,
     * so the call can be chained.
     */
    public LogoutApi setvalue(String msg, String data)
    {
        this.data = data;
        this.msg = msg;

        return this;
    }
    @Override
    public String getApi() {
        return "user/logout";
    }
}
