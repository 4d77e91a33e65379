/*
 * Points query for one member, whose id is sent as the int field member_id.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class IntegralPayQueryApi implements IRequestApi{

    private int member_id;

    public IntegralPayQueryApi(int member_id) {
        this.member_id = member_id;
    }

    @Override
    public String getApi() {
        return "Member/pointsSel";
    }
}
