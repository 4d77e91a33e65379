/*
 * Login-or-register request built in two chained steps. setMobile stores the number, then
 * setPassword stores code, channel_id and the type scene value. Three device fields are filled
 * when the object is created: mobile_type from Util.getChannel, use_mobile from
 * DeviceUtils.getChannel and app_version from the app's version name.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.evteria.quwen.utils.DeviceUtils;
import com.evteria.quwen.utils.Util;

public class OnceLoginApi implements IRequestApi {
    public  String mobile;
    public String code;
    public String channel_id;
    public String type; //场景值
    public String  mobile_type = Util.getChannel();
    public String app_version = DeviceUtils.getAppVersionName();
    public String use_mobile = DeviceUtils.getChannel();

    public OnceLoginApi setMobile(String mobile){
        this.mobile = mobile;
        return this;
    }

    public OnceLoginApi setPassword(String code,String channel_id,String type){
        this.code = code;
        this.channel_id = channel_id;
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "Passport/loginbyregister";
    }
}
