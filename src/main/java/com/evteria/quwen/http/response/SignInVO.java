/*
 * Serializable holder for a message and a points value. points is kept as a string, so callers
 * parse it before doing arithmetic.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class SignInVO  implements Serializable {

    private String msg;
    private String points; // 积分

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
