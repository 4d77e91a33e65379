/*
 * Request for Tool/sendCode with five public string fields; each setter stores one value and
 * returns this, so a caller chains only the ones it needs, such as
 * setmode(...).setusername(...).setscene(...), and any field not set stays null.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 发送验证码的接口
 */
public class SendCodeApi implements IRequestApi {


    public String id;
    public String code;
    public String mode;
    public String username;
    public String scene;

    /**
     * Setters only assign, so they can be called in any order or repeated, and the last value
     * written wins.
     */
    public SendCodeApi setid(String id) {
        this.id = id;
        return this;
    }

    public SendCodeApi setcode(String code) {
        this.code = code;
        return this;
    }
    public SendCodeApi setmode(String mode) {
        this.mode = mode;
        return this;
    }

    public SendCodeApi setusername(String username) {
        this.username = username;
        return this;
    }

    public SendCodeApi setscene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public String getApi() {
        return "Tool/sendCode";
    }

}
