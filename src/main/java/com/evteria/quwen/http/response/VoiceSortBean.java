package com.evteria.quwen.http.response;

/**
 * One place in a room's mic queue. status: 0 waiting, 1 ready, 2 linked with the anchor.
 */
public class VoiceSortBean {
    public int id;
    public int status;
    public String avatar;
    public String user_nickname;
}
