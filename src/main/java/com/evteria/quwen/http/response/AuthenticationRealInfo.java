/*
 * Identity-verification record: name, mobile, ID number, front, back and hold images, an integer
 * status, a remark and a creation time.
 */
package com.evteria.quwen.http.response;

public class AuthenticationRealInfo {

    public String name;
    public String mobile;
    public String back;
    public String identity_number;
    public String front;

    public String back_number;

    public String front_url;
    public String hold_url;
    public int status;

    public String remark;
    public String back_url;

    public String create_time;

}
