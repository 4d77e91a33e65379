/*
 * Parameterless request that only names the Authentication/signContract path.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

// 签约接口
public class SignContract implements IRequestApi {

    @Override
    public String getApi() {
        return "Authentication/signContract";
    }
}
