/*
 * Request for User/setBirth; setValue stores the string to send and returns this so it chains, and
 * value is null before that.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserSetBirthApi implements IRequestApi {

    private String value;

    public UserSetBirthApi setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String getApi() {
        return "User/setBirth";
    }
}
