/*
 * Request for user/bankname with no parameters, so every instance is identical.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class GetBankNameApi implements IRequestApi{
    @Override
    public String getApi() {
        return "user/bankname";
    }
}
