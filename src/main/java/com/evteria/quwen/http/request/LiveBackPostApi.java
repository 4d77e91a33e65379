/*
 * Request descriptor for Live/leave that carries one show_id string, fixed by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 离开直播间 post
 */
public class LiveBackPostApi implements IRequestApi {
    private String show_id;

    public LiveBackPostApi(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Live/leave";
    }
}
