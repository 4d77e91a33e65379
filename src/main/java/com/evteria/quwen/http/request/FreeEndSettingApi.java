/*
 * Describes a User/setting request that changes only the free-mic end time, carried in
 * free_mic_end as text such as "22:00:00".
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：免费连麦结束时间（"HH:mm:ss"）
 */
public class FreeEndSettingApi implements IRequestApi {

    private final String free_mic_end;

    public FreeEndSettingApi(String free_mic_end) {
        this.free_mic_end = free_mic_end;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
