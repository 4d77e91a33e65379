/*
 * Parameterless request object that only names the user/sign endpoint.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class SignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/sign";
    }
}
