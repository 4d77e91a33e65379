/*
 * Request object for Question/abandon, which gives up answering one question; the id field names
 * that question.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 放弃回答
 */
public class ParticularsDataNoApi implements IRequestApi {

    private final String id;

    public ParticularsDataNoApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Question/abandon";
    }
}
