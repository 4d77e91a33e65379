/*
 * Request object for Question/info, the question detail opened from the hall and from my
 * questions; id is its only parameter.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 问题详情（大厅、我的提问）
 */
public class ParticularsDataApi implements IRequestApi {

    private final String id;

    public ParticularsDataApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Question/info";
    }
}
