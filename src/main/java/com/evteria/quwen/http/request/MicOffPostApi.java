/*
 * Parameterless request whose only behavior is naming the Mic/off path.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 取消申请上麦
 */
public class MicOffPostApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Mic/off";
    }
}
