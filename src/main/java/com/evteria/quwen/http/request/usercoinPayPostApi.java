/*
 * Request for usercoin/pay carrying three strings, m, status and out_trade_no, all set once by the
 * constructor in that order; since they share a type, swapped arguments still compile.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 豆仁钱包的接口
 */
public class usercoinPayPostApi implements IRequestApi {

    private String m;

    private String status;

    private String out_trade_no;

    public usercoinPayPostApi(String m, String status, String out_trade_no) {
        this.m = m;
        this.status = status;
        this.out_trade_no = out_trade_no;
    }

    @Override
    public String getApi() {
        return "usercoin/pay";
    }
}
