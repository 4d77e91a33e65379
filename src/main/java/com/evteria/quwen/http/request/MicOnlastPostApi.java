/*
 * Request for the Mic/onlast path, holding the show_id from its constructor as the single value it
 * carries.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MicOnlastPostApi implements IRequestApi{

    private String show_id;

    public MicOnlastPostApi(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Mic/onlast";
    }
}
