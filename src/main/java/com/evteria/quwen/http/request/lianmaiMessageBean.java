/*
 * Plain holder of eight public strings and one int, with no methods; unlike the request classes it
 * names no path, and users read and write its fields directly.
 */
package com.evteria.quwen.http.request;

public class lianmaiMessageBean {
    public String user_id;
    public String show_id;
    public String push;
    public String pull;
    public String audience_push;
    public String audience_gaoping_pull;
    public String audience_diping_pull;
    public String anchor_diping_pull;
    public int is_off;// 是否结束连麦，1-是
}
