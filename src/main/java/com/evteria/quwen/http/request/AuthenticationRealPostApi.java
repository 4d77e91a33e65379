/*
 * Request descriptor for Authentication/real that carries seven private string fields, all fixed
 * at construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AuthenticationRealPostApi implements IRequestApi {

    private String username, mobile, bank_account, id_card, front, back,hold;

    /**
     * The arguments take id_card before bank_account, unlike the order in which the fields are
     * declared, so callers must follow this signature rather than the field list.
     */
    public AuthenticationRealPostApi(String username, String mobile,String id_card, String bank_account, String front, String back,String hold) {
        this.username = username;
        this.mobile = mobile;
        this.bank_account = bank_account;
        this.id_card = id_card;
        this.front = front;
        this.back = back;
        this.hold = hold;
    }

    @Override
    public String getApi() {
        return "Authentication/real";
    }
}
