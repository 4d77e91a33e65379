/*
 * Request for the Mic/leave path; the show_id passed to the constructor is its only value, and no
 * method here changes it afterwards.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MicLeavePostApi implements IRequestApi {


    private String show_id;

    public MicLeavePostApi(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Mic/leave";
    }
}
