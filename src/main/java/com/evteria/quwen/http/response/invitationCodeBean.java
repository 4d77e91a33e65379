package com.evteria.quwen.http.response;

/**
 * 我的推广码
 */
public class invitationCodeBean {
}
