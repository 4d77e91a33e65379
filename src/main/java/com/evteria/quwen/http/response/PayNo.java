/*
 * Holds one trade number in a static field shared across the process.
 */
package com.evteria.quwen.http.response;

public class PayNo {


    public static String TRADE_NO;


}
