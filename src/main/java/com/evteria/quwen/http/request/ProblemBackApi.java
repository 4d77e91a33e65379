/*
 * Request for Feedback/submit; setvalue fills all three fields in one call and returns this for
 * chaining.
 */
package com.evteria.quwen.http.request;

import com.alibaba.fastjson.JSON;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 问题反馈
 */
public class ProblemBackApi implements IRequestApi {


    public String phone;
    public String content;
    public String thumb;


    public ProblemBackApi setvalue(String phone, String content, List<String> thumb) {
        this.phone = phone;
        this.content = content;
        // The image list is flattened into one JSON array string, so a list of a.png and b.png
        // becomes ["a.png","b.png"] and an empty list becomes [].
        this.thumb = JSON.toJSONString(thumb);

        return this;
    }

    @Override
    public String getApi() {
        return "Feedback/submit";
    }
}
