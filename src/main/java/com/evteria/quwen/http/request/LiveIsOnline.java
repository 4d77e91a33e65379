/*
 * Request descriptor for Live/isOnline that carries a single show_id string, fixed at
 * construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

//查询直播间是否在线
public class LiveIsOnline implements IRequestApi {
    private String show_id;

    public LiveIsOnline(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Live/isOnline";
    }
}
