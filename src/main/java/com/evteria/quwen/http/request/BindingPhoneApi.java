/*
 * Phone-binding request whose three public fields are filled together by the chainable setValue.
 * getApi returns null rather than an endpoint path.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 绑定手机
 */
public class BindingPhoneApi implements IRequestApi {

    public String value;
    public String password;
    public String openId;

    public BindingPhoneApi setValue(String value, String password, String openId){
        this.value = value;
        this.password = password;
        this.openId = openId;
        return this;
    }

    @Override
    public String getApi() {
        return null;
    }
}
