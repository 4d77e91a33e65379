/*
 * Request for User/setNick; setvalue stores the string and returns this, leaving value null if it
 * is never called.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class UsersetNickApi implements IRequestApi{

    private String value;

    public UsersetNickApi setvalue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String getApi() {
        return "User/setNick";
    }
}
