/*
 * Holds one sys string, exposed through a getter and setter while the field itself is
 * package-private.
 */
package com.evteria.quwen.http.response;

public class SignModel {

    String sys;

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }
}
