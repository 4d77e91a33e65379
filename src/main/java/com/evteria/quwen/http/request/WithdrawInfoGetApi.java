/*
 * Request for Withdraw/info that carries only the id passed to its constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class WithdrawInfoGetApi implements IRequestApi {

    private String id;

    public WithdrawInfoGetApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Withdraw/info";
    }
}
