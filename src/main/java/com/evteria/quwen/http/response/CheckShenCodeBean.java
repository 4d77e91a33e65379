package com.evteria.quwen.http.response;

/**
 *    desc   : 换绑手机号前的检查：status 3 可直接绑定，2 号码属于其他账号（name），其他值只提示 msg
 */
public class CheckShenCodeBean {

    public int status;
    public String msg;
    public String name;
}
