/*
 * Requests the comment list for one anchor, identified by the anchor_id string passed in.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class GetAllPingjiaApi implements IRequestApi {

    private String anchor_id;

    public GetAllPingjiaApi(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    @Override
    public String getApi() {
        return "anchor/commentlists";
    }
}
