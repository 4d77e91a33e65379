/*
 * Request descriptor for Passport/loginbywechat that carries a single code string, fixed at
 * construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class LoginWwChatApi implements IRequestApi {
    private String code;

    public LoginWwChatApi(String code) {
        this.code = code;

    }
    @Override
    public String getApi() {
        return "Passport/loginbywechat";
    }

}
