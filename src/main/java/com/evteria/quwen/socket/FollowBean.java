/*
 * Holds follow, popularity and exp values as public mutable strings.
 */
package com.evteria.quwen.socket;

public class FollowBean {
    public String follow; //是否关注
    public String popularity;
    public String exp;
}
