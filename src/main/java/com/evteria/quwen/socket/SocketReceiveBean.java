package com.evteria.quwen.socket;

import com.alibaba.fastjson.JSONArray;

/**
 * One broadcast as the server sends it: {"retcode": "...", "msg": [{"_method_": ..., ...}]}.
 */
public class SocketReceiveBean {

    public String retcode;
    public JSONArray msg;

    public String getRetcode() {
        return retcode;
    }

    public JSONArray getMsg() {
        return msg;
    }
}
