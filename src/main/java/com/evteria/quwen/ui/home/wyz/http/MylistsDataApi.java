/*
 * Paged request for Question/myLists, the current user's own questions; limit is the page size and
 * page is the page number sent.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我的提问（分页）
 */
public class MylistsDataApi implements IRequestApi {

    private final int limit;
    private final int page;

    public MylistsDataApi(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    @Override
    public String getApi() {
        return "Question/myLists";
    }
}
