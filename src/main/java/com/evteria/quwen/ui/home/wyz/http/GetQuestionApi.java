/*
 * Request object for Question/grab; its only parameter is the question id, sent through the id
 * field.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 抢答大厅的问题
 */
public class GetQuestionApi implements IRequestApi {

    private final String id;

    public GetQuestionApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Question/grab";
    }
}
