/*
 * Call-cancel request that names the call by call_id and adds a type string whose values are not
 * restricted here.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class CancelCallApi implements IRequestApi {

    public String call_id;
    public String type;
    public CancelCallApi(String call_id, String type) {
        this.call_id = call_id;
        this.type = type;
    }

    @Override
    public String getApi() {
        return "user/callDel";
    }
}
