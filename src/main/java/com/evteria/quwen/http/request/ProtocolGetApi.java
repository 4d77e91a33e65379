/*
 * Request for Passport/agreement; setId records which id to ask for and returns this, leaving id
 * null until it is called.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 协议
 */
public final class ProtocolGetApi implements IRequestApi {

    private String id;

    public ProtocolGetApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "Passport/agreement";
    }
}
