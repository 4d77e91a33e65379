/*
 * Parameterless request that names the Rank/week path and nothing else.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 周排序
 */
public class RankWeekGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Rank/week";
    }
}
