/*
 * Describes the Passport/register request made with an e-mail or phone as username, a verification
 * code, mode and password. The constructor passes the password through AppConfig.rsa, so callers
 * hand in the plain password and the field holds the result of rsa.
 */
package com.evteria.quwen.http.request;

import com.evteria.quwen.other.AppConfig;
import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 注册接口（邮箱或手机号 + 验证码 + 密码）
 */
public class RegisterApi implements IRequestApi {

    public String username;
    public String code;
    public String mode;
    public String password;

    public RegisterApi(String username, String code, String mode, String password) {
        this.username = username;
        this.code = code;
        this.mode = mode;
        this.password = AppConfig.rsa(password);
    }

    @Override
    public String getApi() {
        return "Passport/register";
    }
}
