/*
 * Request object for Anchor/appointmentReply: id picks the appointment, status is "1" to accept or
 * "0" to refuse, and content is the reply text, all sent as strings.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 回复预约：status 1 同意、0 拒绝，content 回复的话
 */
public class SubscribeReplyGetApi implements IRequestApi {

    private final String id;
    private final String status;
    private final String content;

    public SubscribeReplyGetApi(String id, String status, String content) {
        this.id = id;
        this.status = status;
        this.content = content;
    }

    @Override
    public String getApi() {
        return "Anchor/appointmentReply";
    }
}
