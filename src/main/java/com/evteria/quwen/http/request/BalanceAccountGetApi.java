/*
 * Describes the UserCoin/log request for one page of account records: type selects the account
 * ("1" is the balance account), limit is the page size and page the page number.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 余额账户记录 request：type 1 余额账户
 */
public class BalanceAccountGetApi implements IRequestApi {

    private String type;
    private int limit;
    private int page;

    public BalanceAccountGetApi(String type, int limit, int page) {
        this.type = type;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "UserCoin/log";
    }
}
