/*
 * Request for User/setWeChat; setvalue records one string and returns this, so it can be chained.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class WeCharApi implements IRequestApi{

    private String  value;


    public WeCharApi setvalue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String getApi() {
        return "User/setWeChat";
    }

}
