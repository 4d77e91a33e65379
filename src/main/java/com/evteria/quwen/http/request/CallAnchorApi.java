/*
 * Call-start request that carries the target tuid and a channel_id. The class is final, and both
 * public fields are set by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class CallAnchorApi implements IRequestApi {

    public String tuid;
    public String channel_id;

    public CallAnchorApi(String tuid, String channel_id) {
        this.tuid = tuid;
        this.channel_id = channel_id;
    }

    @Override
    public String getApi() {
        return "user/call";
    }
}
