/*
 * One-tap login request that sends a token, a type and a channel_id to passport/oneLogin. Like the
 * code-login request, it fills mobile_type, app_version and use_mobile from utility calls when the
 * object is constructed.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.evteria.quwen.utils.DeviceUtils;
import com.evteria.quwen.utils.Util;

public class OneLoginGetApi implements IRequestApi{

    public String token;
    public String type;

    public String mobile_type = Util.getChannel();
    public String app_version = DeviceUtils.getAppVersionName();
    public String use_mobile = DeviceUtils.getChannel();
    public String channel_id;

    public OneLoginGetApi(String token,String type,String channel_id){
        this.token = token;
        this.type = type;
        this.channel_id = channel_id;
    }

    @Override
    public String getApi() {
        return "passport/oneLogin";
    }
}
