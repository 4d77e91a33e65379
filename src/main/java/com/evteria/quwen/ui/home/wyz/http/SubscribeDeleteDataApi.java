/*
 * Request object for Anchor/appointmentDel, which removes one appointment; the id field is that
 * appointment and the only parameter.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 删除预约
 */
public class SubscribeDeleteDataApi implements IRequestApi {

    private final String id;

    public SubscribeDeleteDataApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Anchor/appointmentDel";
    }
}
