/*
 * Binding-change validation request whose only parameter is the mobile number given to the
 * constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class CheckSendCodeApi implements IRequestApi{

    public String mobile;

    public CheckSendCodeApi(String mobile){
        this.mobile = mobile;
    }
    @Override
    public String getApi() {
        return "user/changeBindingValidate";
    }
}
