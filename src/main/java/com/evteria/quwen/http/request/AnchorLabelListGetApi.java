/*
 * Request descriptor for Anchor/labelList, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AnchorLabelListGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Anchor/labelList";
    }
}
