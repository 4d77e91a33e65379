package com.evteria.quwen.http.response;

import java.io.Serializable;

/**
 * A call push (the "content" of a type-3 push message): status 1 rings the anchor, 2 the call is
 * on, 3 the anchor took it (to the caller), 0 it ended; call_type "1" is for the caller, "2" for
 * the anchor. room is the anchor's room opened for the call (status 1), live the room the caller
 * joins (status 3).
 */
public class CallAnchorPushMsg implements Serializable {

    private int status;
    private String call_type;
    private String call_id;
    private String user_user_nickname;
    private String user_avatar;
    private CreateRoomBean.DataBean room;
    private GoLiveRoomBean live;

    public int getStatus() {
        return status;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getUser_user_nickname() {
        return user_user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public CreateRoomBean.DataBean getRoom() {
        return room;
    }

    public GoLiveRoomBean getLive() {
        return live;
    }
}
