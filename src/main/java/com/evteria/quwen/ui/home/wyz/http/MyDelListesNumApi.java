/*
 * Request object for Question/orderDel, which deletes one grab record; the id field names the
 * record to remove.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 删除抢答记录
 */
public class MyDelListesNumApi implements IRequestApi {

    private final String id;

    public MyDelListesNumApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Question/orderDel";
    }
}
