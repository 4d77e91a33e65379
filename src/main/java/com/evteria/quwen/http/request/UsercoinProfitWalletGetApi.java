/*
 * Parameterless request that only returns the Usercoin/profitWallet path from getApi.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 收益钱包
 */
public class UsercoinProfitWalletGetApi implements IRequestApi {


    @Override
    public String getApi() {
        return "Usercoin/profitWallet";
    }
}
