/*
 * Request descriptor for Anchor/info, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AnchorInfoGetApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Anchor/info";
    }
}
