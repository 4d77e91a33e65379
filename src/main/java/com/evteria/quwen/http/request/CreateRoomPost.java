/*
 * Request descriptor for Live/createRoom that holds bg, mode, title, lng and lat as strings. The
 * constructor assigns them in exactly that order.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 创建直播间 request
 */
public class CreateRoomPost implements IRequestApi {
    private String bg, mode, title, lng, lat;

    public CreateRoomPost(String bg, String mode, String title, String lng, String lat) {
        this.bg = bg;
        this.mode = mode;
        this.title = title;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public String getApi() {
        return "Live/createRoom";
    }
}
