/*
 * Request descriptor for Anchor/setProfessional that holds a single value string, assigned in the
 * constructor and never changed afterwards.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 选择职业用 get
 */
public class AnchorSetProfessionalGetApi implements IRequestApi {

    private String value;
    public AnchorSetProfessionalGetApi(String value) {
        this.value = value;
    }

    @Override
    public String getApi() {
        return "Anchor/setProfessional";
    }
}
