/*
 * Describes a User/setting request that turns free mic on or off, sending is_free_mic as "1" for
 * on or "2" for off.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播设置：免费连麦（"1" on, "2" off）
 */
public class FreeSettingApi implements IRequestApi {

    private final String is_free_mic;

    public FreeSettingApi(String is_free_mic) {
        this.is_free_mic = is_free_mic;
    }

    @Override
    public String getApi() {
        return "User/setting";
    }
}
