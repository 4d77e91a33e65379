/*
 * Paged request for User/fanslists; limit and page are 0 until setvalue fills both and returns the
 * same object for chaining.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MyFansApi implements IRequestApi {


    public int limit;

    public int page;


    public MyFansApi setvalue(int limit, int page) {
        this.limit = limit;
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "User/fanslists";
    }

}
