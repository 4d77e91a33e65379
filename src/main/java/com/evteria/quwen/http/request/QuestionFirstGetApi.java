/*
 * Request for Question/first carrying four strings, enclosure, content, title and price_lists, all
 * set once by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class QuestionFirstGetApi implements IRequestApi {

    private String enclosure;
    private String content;
    private String title;
    private String price_lists;

    /**
     * Arguments are stored in the order given; since all four are plain strings, swapping two at a
     * call site still compiles.
     */
    public QuestionFirstGetApi(String enclosure, String content, String title, String price_lists) {
        this.enclosure = enclosure;
        this.content = content;
        this.title = title;
        this.price_lists = price_lists;
    }

    @Override
    public String getApi() {
        return "Question/first";
    }
}
