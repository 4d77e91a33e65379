package com.evteria.quwen.http.response;

public class ProtocolBean {


    /**
     * title : 注册协议
     * content : <p>ssss</p>
     * create_time : 2020-06-18 16:05:34
     */

    public String title;
    /**
     * content holds HTML markup and needs HTML rendering.
     */
    public String content;
    public String create_time;
}
