package com.evteria.quwen.http.response;

/**
 * The reply to Live/share, read as it comes (the app uses no field of it).
 */
public class shareBean {
}
