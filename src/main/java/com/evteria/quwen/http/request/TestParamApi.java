/*
 * Fetches the activity identified by id from activity on the host returned by getHost, attaching
 * the authorization token read from MMKV at construction as a header.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.tencent.mmkv.MMKV;

public class TestParamApi implements  IRequestApi, IRequestHost , IRequestPath {


    @HttpHeader
    private String  Authorization= MMKV.defaultMMKV().getString("authorization", "");

    /**
     * Sent as a request parameter rather than placed in the path, since getPath returns an empty
     * string.
     */
    private  String id;



    public TestParamApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "activity";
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
