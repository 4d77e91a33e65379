/*
 * Parameterless request that only supplies the Invite/profit path.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的推广--个人收益
 */
public class ProfitGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Invite/profit";
    }
}
