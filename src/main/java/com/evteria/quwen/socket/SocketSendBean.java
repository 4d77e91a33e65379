package com.evteria.quwen.socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message for the room: its params go out as the one entry of "msg", in the envelope the server
 * also broadcasts with: {"retcode":"000000","retmsg":"ok","msg":[{...}]}.
 */
public class SocketSendBean {

    private final JSONObject mParams = new JSONObject();

    public SocketSendBean param(String key, Object value) {
        try {
            mParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject create() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("retcode", "000000");
            msg.put("retmsg", "ok");
            msg.put("msg", new JSONArray().put(mParams));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return msg;
    }
}
