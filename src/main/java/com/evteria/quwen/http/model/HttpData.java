/*
 * Generic envelope that every app reply is parsed into; RequestHandler checks code before any
 * caller reads data.
 */
package com.evteria.quwen.http.model;

/**
 *    desc   : 统一接口数据结构 {"code":200,"msg":"…","data":…}
 */
public class HttpData<T> {

    /** 返回码 */
    public int code;
    /** 提示语 */
    public String msg;
    /** 数据 */
    public T data;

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
