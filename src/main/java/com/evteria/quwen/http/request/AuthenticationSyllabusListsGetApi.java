/*
 * Request descriptor for Authentication/syllabusLists, with no parameters of its own.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 认证题目查询
 */
public class AuthenticationSyllabusListsGetApi implements IRequestApi {
    @Override
    public String getApi() {
        return "Authentication/syllabusLists";
    }
}
