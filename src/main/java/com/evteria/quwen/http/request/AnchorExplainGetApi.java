/*
 * Request descriptor for Anchor/explain, with no fields.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AnchorExplainGetApi  implements IRequestApi{
    @Override
    public String getApi() {
        return "Anchor/explain";
    }
}
