/*
 * Carries two public strings, info and trade_no, with no behaviour.
 */
package com.evteria.quwen.http.response;

public class PayParamsVO {

    public String info;
    public String trade_no;

}
