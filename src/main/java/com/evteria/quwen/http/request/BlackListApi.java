/*
 * Blacklist request for a single target, identified by the tuid passed to the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class BlackListApi implements IRequestApi{

    public String tuid;

    public BlackListApi(String tuid){
        this.tuid = tuid;
    }

    @Override
    public String getApi() {
        return "user/blacklist";
    }
}
