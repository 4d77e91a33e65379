/*
 * Fetches an exam by id from the host returned by getHost instead of the framework default, with
 * the stored authorization token as a header.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.tencent.mmkv.MMKV;

public class TestExamApi implements  IRequestApi, IRequestHost , IRequestPath {

    /**
     * Read once from the default MMKV store when the object is built, so a token saved later is
     * not seen by this instance; with no stored key the value is an empty string, never null.
     */
    @HttpHeader
    private String  Authorization= MMKV.defaultMMKV().getString("authorization", "");

    private  String id;



    public TestExamApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "exam";
    }


    @Override
    public String getHost() {

        return "https://quiz-service.example/api/";
    }

    /**
     * An empty path puts the endpoint directly after the host.
     */
    @Override
    public String getPath() {
        return "";
    }
}
