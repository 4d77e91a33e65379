/*
 * Five integer status flags for verification steps; the sample values range from 0 to 2.
 */
package com.evteria.quwen.http.response;

public class AuthenticationInfoBean {

    /**
     * real : 1
     * pass : 1
     * contract : 2
     * written : 0
     * partner : 1
     */

    public int real;
    public int pass;
    public int contract;
    public int written;
    public int partner;

}
