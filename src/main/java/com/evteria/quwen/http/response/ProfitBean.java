package com.evteria.quwen.http.response;

/**
 * 推广收益
 */
public class ProfitBean {
}
