/*
 * Request descriptor for Passport/login, filled through chained setters that assign the public
 * username and password fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.evteria.quwen.other.AppConfig;

/**
 *    desc   : 登录接口
 */
public final class LoginApi implements IRequestApi {
    public String username;
    public String password;
    public LoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginApi setPassword(String password) {
        // Stores the result of AppConfig.rsa, not the raw argument. Each call runs that conversion
        // again on the text it is given.
        this.password = AppConfig.rsa(password);
        return this;
    }

    @Override
    public String getApi() {
        return "Passport/login";
    }
}
