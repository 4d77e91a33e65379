/*
 * Request descriptor for Dynamic/info with a single public id string, set by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class HomePublishInfoApi implements IRequestApi {
    public String id;

    public HomePublishInfoApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Dynamic/info";
    }
}
