/*
 * Request for passport/wechatbymobileValidate that sends only the mobile string passed to its
 * constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class SetPhoneCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "passport/wechatbymobileValidate";
    }

    public String mobile;

    public SetPhoneCodeApi(String mobile) {
        this.mobile = mobile;
    }
}
