/*
 * WeChat change request that holds one code. The code is set through the chainable setCode so the
 * request can be built inline.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class ChangeWechatApi implements IRequestApi{

    private String code;

    public ChangeWechatApi setCode(String code){
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "User/changeWechat";
    }
}
