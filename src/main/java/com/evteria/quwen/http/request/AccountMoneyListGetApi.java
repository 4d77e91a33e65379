/*
 * Request descriptor for the relative path Payment/ChargeLists; it carries no parameters of its
 * own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AccountMoneyListGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Payment/ChargeLists";
    }
}
