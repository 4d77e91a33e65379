/*
 * Requests one page of activity/list from the host returned by getHost, passing page as a
 * parameter and the stored authorization token as a header.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.tencent.mmkv.MMKV;

public class TestListApi implements IRequestApi, IRequestHost, IRequestPath {


    /**
     * Boxed Integer, so it may be null; the constructor stores whatever it is given without
     * checks.
     */
    private  Integer page;



    @HttpHeader
    private String  Authorization= MMKV.defaultMMKV().getString("authorization", "");


    public TestListApi(Integer page) {
        this.page = page;
    }




    @Override
    public String getApi() {
        return "activity/list";
    }


    @Override
    public String getHost() {

        return "https://quiz-service.example/api/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
