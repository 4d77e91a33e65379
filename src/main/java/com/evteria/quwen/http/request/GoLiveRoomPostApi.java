/*
 * Request descriptor for Live/into that carries one show_id string, fixed by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 进入直播间 post
 */
public class GoLiveRoomPostApi implements IRequestApi {
    private String show_id;

    public GoLiveRoomPostApi(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Live/into";
    }
}
