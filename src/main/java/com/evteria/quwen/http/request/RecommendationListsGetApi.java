/*
 * Parameterless request whose getApi returns Anchor/adLists.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class RecommendationListsGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Anchor/adLists";
    }
}
