/*
 * Holds one contact email string returned by the server.
 */
package com.evteria.quwen.http.response;

public class ContactClientBean {

    public String email;
}
