/*
 * Request descriptor for Invite/info, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class ExtensionInfoGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Invite/info";
    }
}
