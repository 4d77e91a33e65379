package com.evteria.quwen.http.response;

/**
 * 推广收益：可提现（金币）与汇率（每元金币数），今日 / 本月 / 累计推广收益
 */
public class ProfitBean {

    public String available;
    public String rate;
    public String today;
    public String month;
    public String total;
}
