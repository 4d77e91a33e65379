/*
 * Request object for the Mic/Connect path; it sends no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MicConnectPostApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Mic/Connect";
    }
}
