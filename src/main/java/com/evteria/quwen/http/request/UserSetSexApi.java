/*
 * Request for User/setSex carrying an int value; it is 0 until setvalue stores one and returns
 * this.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class UserSetSexApi implements IRequestApi{

    private int  value;


    public UserSetSexApi setvalue(int value) {
        this.value = value;
        return this;
    }

    @Override
    public String getApi() {
        return "User/setSex";
    }

}
