/*
 * Request descriptor for Home/banner with a single public int field, mold, set by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class HomeBannerApi implements IRequestApi {
    public int mold;

    public HomeBannerApi(int mold) {
        this.mold = mold;
    }

    @Override
    public String getApi() {
        return "Home/banner";
    }
}
