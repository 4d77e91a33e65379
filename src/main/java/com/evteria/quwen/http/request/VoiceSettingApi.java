/*
 * Describes a User/setting request that turns the sound alert on or off, sending is_ring as "1"
 * for on or "2" for off.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：声音提醒（"1" on, "2" off）
 */
public class VoiceSettingApi implements IRequestApi {

    private final String is_ring;

    public VoiceSettingApi(String is_ring) {
        this.is_ring = is_ring;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
