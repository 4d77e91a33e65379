/*
 * Request object for Question/ask, a paid question to an anchor. Its fields stay unset until
 * setvalue fills all five and returns this, so creating and filling the request chain in one
 * expression.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.alibaba.fastjson.JSON;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 向主播付费提问：主播 id、内容、图片文件名（JSON 数组）、打赏金额
 */
public class ProblemApi implements IRequestApi {

    private String d_user_id;
    private String content;
    private String enclosure;
    private String price;
    private String tag_id;

    public ProblemApi setvalue(String d_user_id, String content, List<String> enclosure, String price, String tag_id) {
        this.d_user_id = d_user_id;
        this.content = content;
        // The image file names go out as one JSON array string, e.g. ["a.jpg","b.jpg"], and not as
        // separate parameters.
        this.enclosure = JSON.toJSONString(enclosure);
        this.price = price;
        this.tag_id = tag_id;
        return this;
    }

    @Override
    public String getApi() {
        return "Question/ask";
    }
}
