/*
 * Parameterless request for the Rank/hour path, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 小时排序
 */
public class RankHourGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Rank/hour";
    }
}
