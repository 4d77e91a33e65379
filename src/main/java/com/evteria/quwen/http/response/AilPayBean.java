/*
 * Payment response holding the string for the pay call and its trade number.
 */
package com.evteria.quwen.http.response;

public class AilPayBean {

    /**
     * info : 可以直接调用支付接口的字符串
     * trade_no : 46588
     */

    public String info;
    public String trade_no;
}
