/*
 * Request for Tool/photoCode carrying a public id that the constructor sets and callers may
 * overwrite.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class PhotoCodeApi implements IRequestApi {
    public String id;

    public PhotoCodeApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Tool/photoCode";
    }
}
