/*
 * Request for Mic/up; the uid set once in the constructor is the only value it holds.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 申请上麦
 */
public class MicUp implements IRequestApi {

    private String uid;

    public MicUp(String uid) {
        this.uid = uid;
    }

    @Override
    public String getApi() {
        return "Mic/up";
    }
}
