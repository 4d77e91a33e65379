/*
 * Paged request for Question/lists, the question hall; limit is the page size and page is the page
 * number EasyHttp sends.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 问问大厅（分页）
 */
public class QuestionListsApi implements IRequestApi {

    private final int limit;
    private final int page;

    public QuestionListsApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Question/lists";
    }
}
