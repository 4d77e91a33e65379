package com.evteria.quwen.http.model;

/**
 *    desc   : 测试服务（quiz-service）的返回结构 {"code":200,"msg":"…","data":…}
 */
public class HttpRes<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
