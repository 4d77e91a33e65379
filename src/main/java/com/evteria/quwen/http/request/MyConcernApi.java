/*
 * Paged request for User/followlists: setvalue stores limit and page together and returns this so
 * the call chains, and both stay 0 until it is called.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MyConcernApi implements IRequestApi {


    public int limit;

    public int page;



    public MyConcernApi setvalue(int limit, int page) {
        this.limit = limit;
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "User/followlists";
    }

}
