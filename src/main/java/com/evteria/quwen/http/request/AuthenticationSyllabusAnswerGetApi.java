/*
 * Request descriptor for Authentication/syllabusAnswer that carries an answer and an id. The
 * constructor takes the answer first.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 主播认证题目提交
 */
public class AuthenticationSyllabusAnswerGetApi implements IRequestApi {
    private String answer, id;
    public AuthenticationSyllabusAnswerGetApi(String answer, String id) {
        this.answer = answer;
        this.id = id;
    }
    @Override
    public String getApi() {
        return "Authentication/syllabusAnswer";
    }
}
