/*
 * Describes the Member/pay request that buys a membership, with the plan id, ticket_id, the amount
 * as text and the nickname; pay_type is 1 Alipay, 2 WeChat or 3 balance, and as an Integer it may
 * be null.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 购买会员 request：pay_type 1 支付宝，2 微信，3 余额
 */
public class PayVipApi implements IRequestApi {

    private int id;
    private int ticket_id;
    private Integer pay_type;
    private String amount;
    private String nickname;

    public PayVipApi(int id, int ticket_id, Integer pay_type, String amount, String nickname) {
        this.id = id;
        this.ticket_id = ticket_id;
        this.pay_type = pay_type;
        this.amount = amount;
        this.nickname = nickname;
    }

    @Override
    public String getApi() {
        return "Member/pay";
    }
}
