/*
 * Request descriptor for Anchor/comment. Its two private fields, anchor_id and the comment text,
 * are set once by the constructor.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评论主播 post
 */
public class AnchorCommentPostApi implements IRequestApi {

    private String anchor_id,comment;

    public AnchorCommentPostApi(String anchor_id,String comment) {
        this.anchor_id = anchor_id;
        this.comment = comment;
    }

    @Override
    public String getApi() {
        return "Anchor/comment";
    }
}
