/*
 * Request for home/today with no parameters, so every instance is identical.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class FortuneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "home/today";
    }
}
