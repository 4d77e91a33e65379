/*
 * Submits an answer to exam/next, on the host returned by getHost, as a JSON body holding exam_id,
 * the chosen option_id list, exam_log_id and count. In a JSON body the option_id list is sent as
 * an array.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class TestNextApi implements IRequestApi, IRequestHost, IRequestPath, IRequestType {

    private int exam_id;
    private List<Integer> option_id;
    private int exam_log_id;
    private int count;

    /**
     * Read from MMKV at construction; a missing key gives an empty string rather than null.
     */
    @HttpHeader
    private String  Authorization= MMKV.defaultMMKV().getString("authorization", "");

    public TestNextApi(int exam_id, List<Integer> option_id, int exam_log_id, int count) {
        this.exam_id = exam_id;
        // Stores the caller's list reference, not a copy, so later changes to that list show in
        // the request body.
        this.option_id = option_id;
        this.exam_log_id = exam_log_id;
        this.count = count;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "exam/next";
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
