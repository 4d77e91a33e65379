/*
 * Plain holder that carries a login token, plus an optional phone number and index, between parts
 * of the app. Its fields are public and can be changed after construction.
 */
package com.evteria.quwen.event;

public class OneAuthEvent {

    public String token;
    public String mobile;
    public int index;

    public OneAuthEvent() {
    }

    public OneAuthEvent(String token) {
        this.token = token;
    }

    public OneAuthEvent(String token, int index, String mobile) {
        this.token = token;
        this.index = index;
        this.mobile = mobile;
    }
}
