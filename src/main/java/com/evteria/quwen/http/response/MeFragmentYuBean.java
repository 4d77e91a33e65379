/*
 * Reply carrying only count, the number of bookings waiting for a reply.
 */
package com.evteria.quwen.http.response;

/**
 *    desc   : 待回复的预约数
 */
public class MeFragmentYuBean {

    public int count;
}
