/*
 * Request for Question/release whose only value is the price_lists string supplied to the
 * constructor, stored as given.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class QuestionRelease implements IRequestApi {
    private String price_lists;

    public QuestionRelease(String price_lists) {
        this.price_lists = price_lists;
    }

    @Override
    public String getApi() {
        return "Question/release";
    }
}
