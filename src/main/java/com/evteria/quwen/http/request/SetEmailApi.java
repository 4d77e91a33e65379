/*
 * Request for User/setEmail; setvalue fills value, code and pwd in one call and returns this.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 邮箱设置接口
 */
public class SetEmailApi implements IRequestApi {
    public String value;

    public String code;

    public String pwd;

    @Override
    public String getApi() {
        return "User/setEmail";
    }

    /**
     * Each argument lands in its same-named field, so the order of the assignments below has no
     * effect.
     */
    public SetEmailApi setvalue(String value, String code, String pwd) {
        this.code = code;
        this.value = value;
        this.pwd = pwd;
        return this;
    }
}
