/*
 * Serializable holder for a single call_id string, reached through a getter and setter.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class CallResBean implements Serializable {

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    private String call_id;
}
