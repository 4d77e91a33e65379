/*
 * Describes a User/setting request that turns call answering on or off, sending is_call as "1" for
 * on or "2" for off.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：接听通话（"1" on, "2" off）
 */
public class CallSettingApi implements IRequestApi {

    private final String is_call;

    public CallSettingApi(String is_call) {
        this.is_call = is_call;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
