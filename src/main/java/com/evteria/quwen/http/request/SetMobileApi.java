/*
 * Request for User/setMobile with the same three-field shape as the email request: setvalue stores
 * value, code and pwd and returns this for chaining.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class SetMobileApi implements IRequestApi {

    public String value;
    public String code;
    public String pwd;

    @Override
    public String getApi() {
        return "User/setMobile";
    }

    public SetMobileApi setvalue(String value, String code, String pwd) {
        this.value = value;
        this.code = code;
        this.pwd = pwd;
        return this;
    }
}
