/*
 * Describes a User/setting request that changes only the call start time, carried in
 * call_time_start as text such as "09:00:00".
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：通话开始时间（"HH:mm:ss"）
 */
public class CallStartSettingApi implements IRequestApi {

    private final String call_time_start;

    public CallStartSettingApi(String call_time_start) {
        this.call_time_start = call_time_start;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
