/*
 * Request object with no parameters for Question/myOrder, which returns the user's grab statistics
 * and rules.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我的抢答统计与规则
 */
public class QuestionMyOrdernApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Question/myOrder";
    }
}
