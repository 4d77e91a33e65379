/*
 * Paged request for Withdraw/lists; limit and page come from the constructor, so (10, 1) sends
 * limit 10 and page 1.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class WithdrawalRecordGetApi implements IRequestApi {

    private int limit;

    private int page;

    public WithdrawalRecordGetApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Withdraw/lists";
    }
}
