/*
 * Parameterless request object that only names the Member/sign endpoint.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class SignInApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Member/sign";
    }

}
