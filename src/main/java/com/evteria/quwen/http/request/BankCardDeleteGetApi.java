/*
 * Request descriptor for User/delbank that carries one id string, assigned in the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除银行卡 request
 */
public class BankCardDeleteGetApi implements IRequestApi {
    private String id;

    public BankCardDeleteGetApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "User/delbank";
    }
}
