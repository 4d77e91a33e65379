/*
 * Share-invite response: title, thumbnail, description, link, code, and max and now counters.
 */
package com.evteria.quwen.http.response;

public class AuthenticationGetCodeBean {
    public String share_title;
    public String share_thumb;
    public String share_des;
    public String url;
    public String code;
    public int max;
    public int now;
}
