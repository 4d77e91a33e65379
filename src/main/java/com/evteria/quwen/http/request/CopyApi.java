/*
 * Final request descriptor with no fields, whose getApi returns an empty string.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }


}
