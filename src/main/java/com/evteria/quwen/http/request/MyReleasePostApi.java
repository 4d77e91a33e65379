/*
 * Request for Dynamic/del that carries just the id given to its constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class MyReleasePostApi implements IRequestApi{

    private String id;

    public MyReleasePostApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Dynamic/del";
    }

}
