/*
 * Request object with no parameters that points EasyHttp at Question/levels, the list of anchor
 * levels.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 主播等级
 */
public class InterrogateDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Question/levels";
    }
}
