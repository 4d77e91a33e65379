/*
 * Request for Mic/lists keyed by the show_id passed to the constructor, the single value it holds.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class VoiceSortPostApi implements IRequestApi {


    private String show_id;

    public VoiceSortPostApi(String show_id) {
        this.show_id = show_id;
    }



    @Override
    public String getApi() {
        return "Mic/lists";
    }
}
