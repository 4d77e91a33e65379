/*
 * Parameterless request object that only names the Member/list endpoint.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class VipConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Member/list";
    }
}
