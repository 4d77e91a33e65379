/*
 * Requests exam/last for an exam_log_id and a count from the host returned by getHost, adding the
 * authorization token as a header.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.tencent.mmkv.MMKV;

public class TestLastApi implements IRequestApi, IRequestHost, IRequestPath {

    private int exam_log_id;
    private int count;

    /**
     * Taken from MMKV when the instance is created; a missing key gives an empty string, so the
     * field is never null.
     */
    @HttpHeader
    private String  Authorization= MMKV.defaultMMKV().getString("authorization", "");

    public TestLastApi(int exam_log_id, int count) {
        this.exam_log_id = exam_log_id;
        this.count = count;
    }

    @Override
    public String getApi() {
        return "exam/last";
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
