/*
 * maxMinute is a boxed Long, so it can be null when absent.
 */
package com.evteria.quwen.http.response;

public class MicConnectBean {

    /**
     * maxMinute : 10
     */

    public Long maxMinute;
}
