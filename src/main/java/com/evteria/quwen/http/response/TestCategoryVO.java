package com.evteria.quwen.http.response;

/**
 * One test in the quiz service's list.
 */
public class TestCategoryVO {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
