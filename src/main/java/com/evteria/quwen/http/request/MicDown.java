/*
 * Request for the Mic/down path, carrying the uid given at construction as its only value.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MicDown implements IRequestApi {

    private String uid;

    public MicDown(String uid) {
        this.uid = uid;
    }

    @Override
    public String getApi() {
        return "Mic/down";
    }
}
