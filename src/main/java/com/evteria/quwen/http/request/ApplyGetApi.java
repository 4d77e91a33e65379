/*
 * Request descriptor for Withdraw/apply that carries amount and account_id as strings. The
 * constructor sets them in that order.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class ApplyGetApi implements IRequestApi {
    private String amount;
    private String account_id;

    public ApplyGetApi(String amount, String account_id) {
        this.amount = amount;
        this.account_id = account_id;
    }

    @Override
    public String getApi() {
        return "Withdraw/apply";
    }
}
