/*
 * Describes a User/setting request that changes only the free-mic start time, carried in
 * free_mic_start as text such as "09:00:00".
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：免费连麦开始时间（"HH:mm:ss"）
 */
public class FreeStartSettingApi implements IRequestApi {

    private final String free_mic_start;

    public FreeStartSettingApi(String free_mic_start) {
        this.free_mic_start = free_mic_start;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
