/*
 * Request for Anchor/wechat, shaped like the Anchor/ali request: a single minute string fixed at
 * construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class RecommendationByWeChat implements IRequestApi {

    private String  minute;
    public RecommendationByWeChat(String minute) {
        this.minute = minute;
    }


    @Override
    public String getApi() {
        return "Anchor/wechat";
    }
}
