/*
 * Request object with no parameters that points EasyHttp at the Message/unread endpoint for the
 * unread counts.
 */
package com.evteria.quwen.ui.home.wyz.http;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 消息中心各类未读数
 */
public class GetMessageUnreadApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Message/unread";
    }
}
