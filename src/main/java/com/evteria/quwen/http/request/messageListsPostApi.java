/*
 * Request for Anchor/messageLists whose only value is the mold string supplied when it is built.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class messageListsPostApi implements IRequestApi {

    private String mold;

    public messageListsPostApi(String mold) {
        this.mold = mold;
    }

    @Override
    public String getApi() {
        return "Anchor/messageLists";
    }
}
