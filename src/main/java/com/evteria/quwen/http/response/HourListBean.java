package com.evteria.quwen.http.response;

/**
 * time is a long, and the sample sends 0, so zero must be handled.
 */
public class HourListBean {

    /**
     * id : 20
     * user_id : 23528
     * show_id : 20
     * title : 嘟嘟嘟
     * avatar : 46da18395a3011d35963a0592b19f017.jpg
     * is_live : 1
     * is_self : 0
     * time : 0
     */

    public long time;
    public int id;
    public int is_live;
    public String show_id;

    public String nick;
    public String avatar;
    public int is_self;
}
