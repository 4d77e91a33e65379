package com.evteria.quwen.http.response;

/**
 * Every amount is text with four decimals, e.g. "15208.0000", so parse before arithmetic.
 */
public class AnchorProfitBean {
    /**
     * month : 15208.0000
     * today : 0.0000
     */

    /**
     * answer : 问答
     * contribution : 贡献值
     * month : 答疑
     * mic : 连麦
     * today : 1小时内收益
     */

    public String answer;
    public String contribution;
    public String mic;
    public String month;
    public String today;
}
