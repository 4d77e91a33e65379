/*
 * Describes the User/addbank request that adds a bank card, carrying the bank's name and its code
 * as the caller gives them.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 添加银行卡 request
 */
public class BankCardAddApi implements IRequestApi {

    private String bank_name;
    private String code;

    public BankCardAddApi(String bank_name, String code) {
        this.bank_name = bank_name;
        this.code = code;
    }

    @Override
    public String getApi() {
        return "User/addbank";
    }
}
