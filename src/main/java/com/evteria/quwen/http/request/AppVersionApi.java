/*
 * Version-check request whose only parameter, mold, is filled from DeviceUtils.getChannel when the
 * object is constructed.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.evteria.quwen.utils.DeviceUtils;

public final class AppVersionApi implements IRequestApi {
    private String mold;

    public AppVersionApi(){
        this.mold = DeviceUtils.getChannel();
    }

    @Override
    public String getApi() {
        return "passport/version";
    }
}
