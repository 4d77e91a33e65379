/*
 * Pairs a name string with a fortune string.
 */
package com.evteria.quwen.http.response;

public class HomeQuestionBean {
    public String name;
    public String fortune;
}
