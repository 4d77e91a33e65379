/*
 * Bank-name search request whose only parameter is the bank_name string passed to the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AuthenticationGetBankName implements IRequestApi{

    private String bank_name;

    public AuthenticationGetBankName(String bank_name) {
        this.bank_name = bank_name;
    }

    @Override
    public String getApi() {
        return "user/banknameSearch";
    }
}
