/*
 * Request descriptor for Authentication/syllabusInfo that carries a single id string, set in the
 * constructor and not changed later.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class AuthenticationSyllabusInfoGetApi implements IRequestApi {

    private String id;

    public AuthenticationSyllabusInfoGetApi(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "Authentication/syllabusInfo";
    }
}
