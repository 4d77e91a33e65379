/*
 * Request object for Question/orderInfo, which fetches one question's details from the grab record
 * side; the id field is the only parameter sent.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 问题详情（我的抢答记录）
 */
public class InformationRaceInfoDataApi implements IRequestApi {

    private final String id;

    public InformationRaceInfoDataApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Question/orderInfo";
    }
}
