package com.evteria.quwen.http.response;

/**
 * 我的推广码与分享链接
 */
public class invitationCodeBean {

    public String code;
    public String url;
}
