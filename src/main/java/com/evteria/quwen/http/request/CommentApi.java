/*
 * Comment request in which content is the text and news_id identifies the item being commented on.
 * Both are fixed at construction.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class CommentApi implements IRequestApi{

    private String content;
    private String   news_id;

    public CommentApi(String content, String news_id) {
        this.content = content;
        this.news_id = news_id;
    }

    @Override
    public String getApi() {
        return "Dynamic/commentNews";
    }
}
