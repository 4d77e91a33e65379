/*
 * Request for UserCoin/info whose single value, mold, is fixed when the object is constructed.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的收益
 */
public class MoneyInfoGetApi implements IRequestApi {

    private String mold;

    public MoneyInfoGetApi(String mold) {

        this.mold = mold;
    }

    @Override
    public String getApi() {
        return "UserCoin/info";
    }
}
