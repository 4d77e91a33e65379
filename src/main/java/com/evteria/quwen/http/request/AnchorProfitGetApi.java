/*
 * Request descriptor for Anchor/profit, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 钱包收入 request
 */
public class AnchorProfitGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Anchor/profit";
    }
}
