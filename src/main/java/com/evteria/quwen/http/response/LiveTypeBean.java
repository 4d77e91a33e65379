package com.evteria.quwen.http.response;

/**
 * One category: an int id with its display name.
 */
public class LiveTypeBean {

    /**
     * id : 6
     * name : 聊天
     */

    public int id;
    public String name;


}
