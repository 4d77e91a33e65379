/*
 * Request descriptor for Anchor/setShow that carries one value string, fixed at construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AnchorSetShowGetApi implements IRequestApi {

    private String value;
    public AnchorSetShowGetApi(String value) {
        this.value = value;
    }

    @Override
    public String getApi() {
        return "Anchor/setShow";
    }
}
