/*
 * Describes a User/setting request that changes only the call end time, carried in call_time_end
 * as text such as "22:00:00".
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：通话结束时间（"HH:mm:ss"）
 */
public class CallEndSettingApi implements IRequestApi {

    private final String call_time_end;

    public CallEndSettingApi(String call_time_end) {
        this.call_time_end = call_time_end;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
