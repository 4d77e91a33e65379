/*
 * Request descriptor for Live/shareInfo, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class LiveShareInfo implements IRequestApi {

    @Override
    public String getApi() {
        return "Live/shareInfo";
    }
}
