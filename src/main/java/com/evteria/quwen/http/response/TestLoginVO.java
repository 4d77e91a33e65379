package com.evteria.quwen.http.response;

/**
 * The quiz service's sign-in: the token sent back as "Bearer <token>".
 */
public class TestLoginVO {

    private String token;

    public String getToken() {
        return token;
    }
}
