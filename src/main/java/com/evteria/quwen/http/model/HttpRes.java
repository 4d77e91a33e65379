package com.evteria.quwen.http.model;

/**
 *    desc   : 测试服务（quiz-service）的返回结构 {"code":200,"msg":"…","data":…}
 */
public class HttpRes<T> extends HttpData<T> {
}
