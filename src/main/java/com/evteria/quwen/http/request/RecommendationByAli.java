/*
 * Request for Anchor/ali holding one string, minute, taken from the constructor and never
 * reassigned.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class RecommendationByAli implements IRequestApi {

    private String  minute;
    public RecommendationByAli(String minute) {
        this.minute = minute;
    }


    @Override
    public String getApi() {
        return "Anchor/ali";
    }
}
