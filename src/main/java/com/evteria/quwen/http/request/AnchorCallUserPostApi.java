/*
 * Request for the Live/callUser endpoint that carries a call id and a show id as its parameters.
 * The getters and setters let callers change either value after construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AnchorCallUserPostApi implements IRequestApi {

    private String call_id;
    private String show_id;

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public AnchorCallUserPostApi(String call_id, String show_id) {
        this.call_id = call_id;
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Live/callUser";
    }
}
