/*
 * Request for User/setPassword; setvalue fills value, code and mode and returns this.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.evteria.quwen.other.AppConfig;

/**
 * 密码设置接口
 */
public class SetPasswordApi implements IRequestApi {
    public String code;

    public String mode;

    public String value;

    @Override
    public String getApi() {
        return "User/setPassword";
    }

    public SetPasswordApi setvalue(String value, String code, String mode) {
        // Unlike code and mode, value holds whatever AppConfig.rsa returns for the argument rather
        // than the argument itself.
        this.value = AppConfig.rsa(value);
        this.code = code;
        this.mode = mode;
        return this;
    }
}
