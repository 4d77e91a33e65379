/*
 * One page of monthly promotion-earnings statements; each row gives the month, its statement date,
 * the amount after settlement as text, and a status code.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 推广收益的月结算记录（分页）
 */
public class RecommendProfitVO {

    public List<DataVO> data;

    public static class DataVO {
        /**
         * month : 3
         * statement_date : 2024-04-01
         * after_amount : 12.00
         * status : 1已付款、2未付款、3进行中、4已付款到微信、5已付款到支付宝
         */
        private String month;
        private String statement_date;
        private String after_amount;
        /**
         * 1 paid, 2 unpaid, 3 in progress, 4 paid to WeChat, 5 paid to Alipay.
         */
        private int status;

        public String getMonth() {
            return month;
        }

        public String getStatement_date() {
            return statement_date;
        }

        public String getAfter_amount() {
            return after_amount;
        }

        public int getStatus() {
            return status;
        }
    }
}
