/*
 * Request for Live/share whose one value, show_id, is given to the constructor and kept as is.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *  分享到微信的接口
 */
public class ShareWeChatGetApi implements IRequestApi {

    private String show_id;

    public ShareWeChatGetApi(String show_id) {
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Live/share";
    }
}
